/*
 * Fetches one feed per incoming intent on the worker thread of the IntentService, parses it and
 * writes its entries into the content provider through a FeedDatabaseWriter. onHandleIntent
 * broadcasts a starting intent, downloads the URL over HTTP (unzipping it when the server reports
 * gzip), picks element handlers and streams the body into a FeedStreamParser. Errors become
 * toasts, posted through the Handler made in onCreate. After the writer finishes, a load that is
 * fully parsed, not cancelled and answered below status 300 stores its start time in shared
 * preferences, and it may delete the channel's older entries. The static parser is shared with
 * onDestroy, which clears its running flag so that an interrupted load doesn't count as loaded.
 */
package com.MelvoTix.World_News;

import android.app.IntentService;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import com.feedparser.core.FeedParseException;
import com.feedparser.core.FeedStreamParser;
import com.feedparser.core.handlers.ElementHandler;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PushbackInputStream;
import java.lang.ref.WeakReference;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpParams;

public class RssService extends IntentService {

	// Feed parsing stuff
	private static FeedStreamParser<FeedDatabaseWriter> parser;
	/**
	 * Raised when a feed starts and lowered after its writer finishes; the processed broadcast
	 * goes out only when it is back at zero.
	 */
	private static int activeFeeds;

	// Feed record
	private long channelId = -1;
	private String feedUrl = "";
	/**
	 * Held weakly, so showToast silently drops its message once the handler is gone.
	 */
	private WeakReference<Handler> handlerRef = null;

	// Parsing stuff
	private FeedDatabaseWriter feedWriter = null;
	/**
	 * Reused across loads; each load registers handlers into a fresh list.
	 */
	private FeedParserRegistry parserRegistry = new FeedParserRegistry();

	public RssService() {
		super("RssService");
	}
	
	/**
	 * Posting to the handler shows the Toast on the thread that made the handler in onCreate, not
	 * on the worker thread running onHandleIntent.
	 */
	private void showToast(String text) {
		if(handlerRef != null) {
			Handler handler = handlerRef.get();
			if(handler != null) {
				handler.post(new ToastRunnable(text));				
			}
		}
	}

	/**
	 * Uses the enclosing service as the Toast context.
	 */
	final class ToastRunnable implements Runnable {
		String message;

		public ToastRunnable(String text) {
			message = text;
		}

		@Override
		public final void run() {
			Toast.makeText(RssService.this, message, Toast.LENGTH_SHORT).show();
		}
	}

	// Keeps skipping until the requested count is reached or the stream ends
	static final class SkippingInputStream extends FilterInputStream {

		public SkippingInputStream(InputStream in) {
			super(in);
		}

		@Override
		public final long skip(long total) throws IOException {
			// Returns the bytes actually skipped, which is fewer than total only at end of stream;
			// for example, skip(10) over a source that skips 4 and then stalls falls back to
			// single reads until 10 is reached.
			long cur = 0;
			while (cur < total) {
				long inc = in.skip(total - cur);
				// A zero skip may only be a stall, so one byte is read to tell a stall from the
				// end; -1 stops the loop, and any other value counts as one byte skipped.
				if (inc == 0) {
					if(read() < 0) {
						break;
					}
					inc = 1;
				}
				cur += inc;
			}

			return cur;
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Created on the thread that calls onCreate, which is where showToast later delivers
		// messages from the worker thread.
		handlerRef = new WeakReference<Handler>(new Handler());
	}

	@Override
	public void onDestroy() {
		// Clearing running and nulling the field both make the loaded check fail for a parse still
		// in progress.
		if (parser != null) {
			parser.running = false;
			parser = null;
		}
		super.onDestroy();
	}

	@Override
	protected void onHandleIntent(Intent i) {
		Bundle b = i.getExtras();

		// Reset for every intent, so a stale URL from the previous feed isn't left in the field.
		feedUrl = "";
		if (b != null) {

			// Get feed record
			channelId = b.getLong("CHANNEL_ID");
			feedUrl = b.getString("URL");

			// Set feed specific features
			boolean supportEnclosures = b.getBoolean("MEDIA_SUPPORT");
			// Defaults to false, so ordinary feeds take the first branch.
			boolean useFlickrActivity = b.getBoolean("FLICKR_ACTIVITY", false);

			Intent intent = new Intent();
			intent.setAction("com.MelvoTix.World_News.intent.action.FEED_STARTING");
			intent.addCategory(Intent.CATEGORY_DEFAULT);
			intent.putExtra("URL", feedUrl);
			intent.putExtra("STARTING", true);
			sendBroadcast(intent);

			activeFeeds++;

			// Taken before the fetch, so every entry this load writes is stamped at or after it
			String lastUpdate = TimestampUtils.now();
			// Key under which this channel's refresh time is stored.
			String sId = String.valueOf(channelId);
			// Set once the server answered with the feed and the whole of it was parsed, not cancelled
			boolean loaded = false;

			if(!useFlickrActivity) {

				// Create feed writer
				ContentResolver cr = getContentResolver();
				// True only for a non-null, non-empty URL that contains that host string; the
				// writer gets it as its last argument.
				boolean pinterestFriendly = (feedUrl != null) && (!feedUrl.equals("")) && feedUrl.contains("www.pinterest.com");
				feedWriter = new FeedDatabaseWriter(cr, channelId, supportEnclosures, pinterestFriendly);

				// Started before parsing; the matching finish call runs after both branches,
				// whether the fetch and parse succeeded or not.
				feedWriter.start();

				// Create an HTTP client
				System.setProperty("httpclient.useragent", "Mozilla/5.0 (com.MelvoTix.World_News)");
				HttpClient httpClient = new DefaultHttpClient();
				HttpParams httpParams = httpClient.getParams();

				// Create a GET method
				try {
					// Execute the method
					HttpGet get = new HttpGet(feedUrl);
					// Socket timeout of 10000 ms, that is ten seconds of silence before the read
					// fails.
					httpParams.setParameter("http.socket.timeout", 10000);
					httpParams.setParameter("http.useragent", "Mozilla/5.0 (com.MelvoTix.World_News)");
					HttpClientParams.setRedirecting(httpParams, true);
					HttpResponse response = httpClient.execute(get);
					InputStream httpStream = response.getEntity().getContent();
					Header contentEncoding = response.getFirstHeader("Content-Encoding");
					// Only a gzip header wraps the stream; any other encoding is passed through as
					// it is.
					if (contentEncoding != null && contentEncoding.getValue().equalsIgnoreCase("gzip")) {
						httpStream = new GZIPInputStream(httpStream);
					}
					try {
						PushbackInputStream pbis = null;
						try {
							// The pushback buffer is 1024 bytes, the same as the sniff buffer, so
							// every byte peeked at can be pushed back before parsing.
							pbis = new PushbackInputStream(new SkippingInputStream(httpStream), 1024);
							byte[] headerData = new byte[1024];
							// read may return fewer than 1024 bytes, or -1 on an empty body; the
							// string decodes the whole buffer, unused zero bytes included, and is
							// used only to search for root tags.
							int read = pbis.read(headerData);
							String headerStr = new String(headerData);
							boolean rdf = headerStr.contains("<rdf:RDF");		//  rdf -> RSS 1.0
							boolean atom = headerStr.contains("<feed");		//  atom -> Atom
							boolean rss = headerStr.contains("<rss");			//  rss -> RSS 2.0
							// Pushes back only the bytes read, so the parser sees the stream from
							// its first byte.
							if (read > 0) pbis.unread(headerData, 0, read);
							// When no known root tag appears in the sniffed bytes (say, the root
							// lies past byte 1024), both the RSS and Atom handlers are registered.
							if (!rdf && !atom && !rss) {
								rss = true;
								atom = true;
							}
							ArrayList<ElementHandler> parserList = new ArrayList<ElementHandler>();
							if (rdf) {
								parserRegistry.register(parserList, new FeedParserRegistry.RdfParser(), supportEnclosures, true);
								parserRegistry.register(parserList, new FeedParserRegistry.RdfExtensionParser(), supportEnclosures, true);
							}
							if (rss) {
								parserRegistry.register(parserList, new FeedParserRegistry.RssParser(supportEnclosures), supportEnclosures, true);
							}
							if (atom) {
								parserRegistry.register(parserList, new FeedParserRegistry.AtomParser(), supportEnclosures, true);
							}
							ElementHandler[] parsers = parserList.toArray(new ElementHandler[parserList.size()]);
							// Stored in the static field so that onDestroy can reach the running
							// parse.
							parser = new FeedStreamParser<FeedDatabaseWriter>(parsers);
							parser.parse(pbis, feedWriter);
							// A 404 or a 304 leaves loaded false even when the parse returned
							// normally, and so does a parser that onDestroy cancelled or nulled.
							loaded = response.getStatusLine().getStatusCode() < 300 && parser != null && parser.running;
						} catch (FeedParseException pe) {
							showToast(getString(R.string.error_parsing_xml));
						} catch (Exception ex) {
							showToast(getString(R.string.invalid_url_unable_to_process_data));
						} finally {
							if(pbis != null) {
								pbis.close();
							}
						}
					} finally {
						// The raw stream is closed in its own finally, so it is closed even when
						// setting up the pushback stream throws.
						httpStream.close();
					}
				} catch (UnknownHostException uhe) {
					showToast(getString(R.string.unable_to_resolve_host));
				} catch (IOException ioe) {
					showToast(ioe.getMessage());
				} catch (IllegalArgumentException iae) {
					showToast(iae.getMessage());
				} catch (IllegalStateException ise) {
					showToast(getString(R.string.invalid_url_unable_to_process_data));
				}
			} else {

				// Create feed writer
				ContentResolver cr = getContentResolver();
				// This branch always turns enclosures on and the host flag off, whatever the
				// extras say.
				feedWriter = new FeedDatabaseWriter(cr, channelId, true, false);

				feedWriter.start();

				// Create an HTTP client
				System.setProperty("httpclient.useragent", "com.MelvoTix.World_News");
				HttpClient httpClient = new DefaultHttpClient();
				HttpParams httpParams = httpClient.getParams();

				try {
					HttpGet get = new HttpGet(feedUrl);
					httpParams.setParameter("http.socket.timeout", 10000);
					// Redirects are off here, unlike the first branch, so a 3xx answer ends with
					// loaded false.
					HttpClientParams.setRedirecting(httpParams, false);
					HttpResponse response = httpClient.execute(get);
					InputStream httpStream = response.getEntity().getContent();
					Header contentEncoding = response.getFirstHeader("Content-Encoding");
					if (contentEncoding != null && contentEncoding.getValue().equalsIgnoreCase("gzip")) {
						httpStream = new GZIPInputStream(httpStream);
					}
					try {
						PushbackInputStream pbis = null;
						try {
							// No sniffing and no SkippingInputStream here; the body goes straight
							// to the parser.
							pbis = new PushbackInputStream(httpStream, 1024);
							ArrayList<ElementHandler> parserList = new ArrayList<ElementHandler>();
							// Only the RSS handler is registered, with the last argument false
							// where the first branch passes true.
							parserRegistry.register(parserList, new FeedParserRegistry.RssParser(true), true, false);
							ElementHandler[] parsers = parserList.toArray(new ElementHandler[parserList.size()]);
							parser = new FeedStreamParser<FeedDatabaseWriter>(parsers);
							parser.parse(pbis, feedWriter);
							loaded = response.getStatusLine().getStatusCode() < 300 && parser != null && parser.running;
						} catch (FeedParseException pe) {
							// Warn user of XML parsing error
							showToast(getString(R.string.error_parsing_xml));
						} catch (Exception ex) {
							showToast(getString(R.string.invalid_url_unable_to_process_data));
						} finally {
							if(pbis != null) {
								pbis.close();
							}
						}
					} finally {
						httpStream.close();
					}
				} catch (UnknownHostException uhe) {
					// Warn user of URL error
					showToast(getString(R.string.unable_to_resolve_host));
				} catch (IOException ioe) {
					// Warn user of connection error
					showToast(ioe.getMessage());
				} catch (IllegalArgumentException iae) {
					// Warn user of URL error
					showToast(iae.getMessage());
				} catch (IllegalStateException ise) {
					// Warn user of data processing error
					showToast(getString(R.string.invalid_url_unable_to_process_data));
				}
			}

			// Finish writing, whether parsing succeeded or not
			feedWriter.finish();
			// Lowered after finish, so the count covers the whole write.
			activeFeeds--;
			// Store last update date locally, only for a load that read the whole feed
			SharedPreferences refreshDates = getSharedPreferences("com.MelvoTix.World_News.RssRefreshDates", MODE_PRIVATE);
			// A failed, cancelled or non-2xx load keeps the previous refresh time.
			if (loaded && refreshDates != null) {
				SharedPreferences.Editor refreshDatesEditor = refreshDates.edit();
				if (refreshDatesEditor != null) {
					refreshDatesEditor.putString(sId, lastUpdate);
					refreshDatesEditor.commit();
				}
			}
			// Guarded by loaded, so a failed fetch never empties the channel; only entries not
			// rewritten in this load keep a stamp older than lastUpdate.
			if(loaded && b.getBoolean("REMOVE_ITEMS_NOT_IN_FEED", false)) {
				ContentResolver cr = getContentResolver();
				String[] selectArgs = new String[]{String.valueOf(channelId), lastUpdate};
				cr.delete(RssContract.Entries.ENTRIES_URI, "channel_id= ? AND last_update < ?", selectArgs);
			}
			// The processed broadcast carries only the URL of the last feed handled.
			if(activeFeeds == 0) {
				intent = new Intent();
				intent.setAction("com.MelvoTix.World_News.intent.action.FEED_PROCESSED");
				intent.addCategory(Intent.CATEGORY_DEFAULT);
				intent.putExtra("URL", feedUrl);
				intent.putExtra("STARTING", false);
				sendBroadcast(intent);
			}

			// Reset parser
			if (parser != null) {
				// Drops the static reference so onDestroy doesn't touch a parser that has already
				// finished.
				parser = null;
			}
		}
	}
}
