/*
 * Each test serves a feed from a fresh NewsServer on loopback, calls RssService.onHandleIntent
 * directly with that URL and channel 7, then idles the main looper. Results are read back through
 * the content provider with rows(), and every FEED_STARTING and FEED_PROCESSED broadcast is
 * recorded with its STARTING extra. The tests check RSS 2.0, Atom (gzip-encoded) and RDF parsing,
 * time-zone conversion, updates on reload, removal of items not in the feed, refresh dates, Flickr
 * media and the toasts shown for failures.
 */
package com.MelvoTix.World_News;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Looper;

import newsserver.NewsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** RssService against the loopback news server, read back through the content provider. */
@RunWith(RobolectricTestRunner.class)
public class RssServiceTest {
	private final Context app = RuntimeEnvironment.getApplication();
	/**
	 * Entries look like "FEED_STARTING true": the action after its last dot, then the STARTING
	 * extra, which defaults to false.
	 */
	private final List<String> broadcasts = new ArrayList<>();
	private NewsServer server;
	private RssService service;

	@Before
	public void setUp() throws Exception {
		server = new NewsServer();
		// The service is created but never started; onHandleIntent runs synchronously on the test
		// thread, so each load has finished when it returns.
		service = Robolectric.buildService(RssService.class).create().get();
		IntentFilter filter = new IntentFilter("com.MelvoTix.World_News.intent.action.FEED_STARTING");
		filter.addAction("com.MelvoTix.World_News.intent.action.FEED_PROCESSED");
		// An intent's categories must all appear in the filter, so broadcasts that carry the
		// default category match only because the filter lists it.
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		app.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// The greedy ".*\\." removes everything up to the last dot, for example
				// "com.MelvoTix.World_News.intent.action.FEED_STARTING" becomes "FEED_STARTING".
				broadcasts.add(intent.getAction().replaceFirst(".*\\.", "") + " " + intent.getBooleanExtra("STARTING", false));
			}
		}, filter);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private void load(String url, boolean media, String... flags) {
		// Channel id 7 is what rows() selects on as the string "7".
		Intent intent = new Intent().putExtra("URL", url).putExtra("CHANNEL_ID", 7L).putExtra("MEDIA_SUPPORT", media);
		for (String flag : flags) {
			intent.putExtra(flag, true);
		}
		service.onHandleIntent(intent);
		// Idling runs the work posted to the main looper, so broadcasts and toasts exist before
		// the assertions read them.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Rows of channel 7, newest first: each row's columns joined by "|". */
	private List<String> rows(String... columns) {
		List<String> rows = new ArrayList<>();
		try (Cursor c = app.getContentResolver().query(RssContract.Entries.ENTRIES_URI, columns, "channel_id = ?", new String[] {"7"}, null)) {
			while (c.moveToNext()) {
				// The first column must be non-null, because StringBuilder throws on a null
				// String; later null columns are appended as the text "null", which the
				// expectations spell out.
				StringBuilder row = new StringBuilder(c.getString(0));
				for (int i = 1; i < columns.length; i++) {
					row.append('|').append(c.getString(i));
				}
				rows.add(row.toString());
			}
		}
		return rows;
	}

	private static String item(String title, String link, String date) {
		// The arguments are inserted without XML escaping, so they must already be valid markup.
		return "<item><title>" + title + "</title><link>" + link + "</link><pubDate>" + date + "</pubDate></item>";
	}

	@Test
	public void rss2FeedIsStoredAndASecondLoadUpdatesIt() throws Exception {
		String sample = NewsServer.sampleFeed();
		server.serveFeed("/world.xml", sample, false);
		load(server.url("/world.xml"), true);
		assertEquals(List.of("FEED_STARTING true", "FEED_PROCESSED false"), broadcasts);
		List<String> rows = rows("title", "summary", "pubdate", "thumb", "media_link", "content");
		assertEquals(4, rows.size());
		// The thumb and media_link values carry this server's address because serveFeed replaces
		// {server} in the sample before serving it.
		assertEquals("Ceasefire talks resume in Geneva|Delegations met for a third round on Monday.|2024-12-02 09:30:00.000|"
				+ server.url("/thumb.png") + "|" + server.url("/thumb.png")
				+ "|<p>Delegations met for a <b>third</b> round on Monday, with observers from twelve countries.</p>", rows.get(0));
		// +0530 and -0500 are converted to UTC, so the order is by instant.
		assertEquals("Monsoon floods displace thousands|Relief agencies are sending food & water to the worst-hit districts.|2024-12-01 12:35:00.000|null|null|null", rows.get(1));
		assertEquals("Central banks hold rates steady|2024-12-01 02:00:00.000", rows("title", "pubdate").get(2));

		// Reloading with one title changed still yields 4 rows and shows the new title, so the
		// load changed the existing row instead of adding a fifth.
		server.serveFeed("/world.xml", sample.replace("Ceasefire talks resume", "Ceasefire agreed"), false);
		load(server.url("/world.xml"), true);
		rows = rows("title");
		assertEquals(4, rows.size());
		assertEquals("Ceasefire agreed in Geneva", rows.get(0));
	}

	@Test
	public void atomGzipAndRdfFeedsAreRead() {
		// The Atom feed is served gzip-encoded, so the service has to accept Content-Encoding
		// gzip.
		server.serveFeed("/atom.xml", "<?xml version=\"1.0\"?><feed xmlns=\"http://www.w3.org/2005/Atom\"><title>T</title>"
				+ "<entry><title>Summit opens</title><link rel=\"alternate\" href=\"https://a.example/summit\"/>"
				+ "<link rel=\"enclosure\" type=\"audio/mpeg\" href=\"https://a.example/s.mp3\"/>"
				+ "<updated>2024-12-03T10:00:00Z</updated><published>2024-12-03T08:15:30.5+01:00</published>"
				+ "<summary>Leaders &lt;i&gt;arrive&lt;/i&gt;</summary><content type=\"html\">&lt;p&gt;Full text&lt;/p&gt;</content></entry></feed>", true);
		load(server.url("/atom.xml"), true);
		server.serveFeed("/rdf.xml", "<rdf:RDF xmlns:rdf=\"http://www.w3.org/1999/02/22-rdf-syntax-ns#\" xmlns=\"http://purl.org/rss/1.0/\""
				+ " xmlns:dc=\"http://purl.org/dc/elements/1.1/\" xmlns:content=\"http://purl.org/rss/1.0/modules/content/\">"
				+ "<channel><title>C</title><link>https://r.example/</link></channel><item rdf:about=\"https://r.example/1\">"
				+ "<title>Quake felt</title><link>https://r.example/1</link><description>Minor damage</description>"
				+ "<dc:date>2024-12-04T00:00:00-03:00</dc:date><content:encoded>&lt;p&gt;Body&lt;/p&gt;</content:encoded></item></rdf:RDF>", false);
		load(server.url("/rdf.xml"), true);
		// The two feeds are stored newest first: 00:00 at −03:00 becomes 03:00 UTC on 4 December,
		// and 08:15:30.5 at +01:00 becomes 07:15:30.000 UTC on 3 December, with the half second
		// dropped and published used rather than updated. The escaped <i> tags are stripped from
		// the summary, and the Atom enclosure href becomes media_link.
		assertEquals(List.of(
				"Quake felt|https://r.example/1|Minor damage|<p>Body</p>|2024-12-04 03:00:00.000|null",
				"Summit opens|https://a.example/summit|Leaders arrive|<p>Full text</p>|2024-12-03 07:15:30.000|https://a.example/s.mp3"),
				rows("title", "link", "summary", "content", "pubdate", "media_link"));
	}

	@Test
	public void removeItemsNotInFeedKeepsOnlyTheLatestLoad() {
		server.serveFeed("/f.xml", "<rss><channel>" + item("A", "https://x/a", "Mon, 02 Dec 2024 09:00:00 GMT")
				+ item("B", "https://x/b", "Mon, 02 Dec 2024 08:00:00 GMT") + "</channel></rss>", false);
		load(server.url("/f.xml"), false);
		// The second load has only B2, which reuses B's link with a later date.
		server.serveFeed("/f.xml", "<rss><channel>" + item("B2", "https://x/b", "Tue, 03 Dec 2024 08:00:00 GMT") + "</channel></rss>", false);
		load(server.url("/f.xml"), false, "REMOVE_ITEMS_NOT_IN_FEED");
		// A is gone and B became B2, so one row remains.
		assertEquals(List.of("B2"), rows("title"));
		// ONLY_SHOW_ITEMS_IN_FEED keeps entries stamped at or after the refresh date the service stored.
		SharedPreferences refreshDates = app.getSharedPreferences("com.MelvoTix.World_News.RssRefreshDates", Context.MODE_PRIVATE);
		// The refresh date is stored under the channel id as a string key.
		String refreshed = refreshDates.getString("7", null);
		// last_update is compared as text, which orders these "yyyy-MM-dd HH:mm:ss.SSS" timestamps
		// chronologically.
		try (Cursor c = app.getContentResolver().query(RssContract.Entries.ENTRIES_URI, null, "channel_id = ? AND last_update >= ?",
				new String[] {"7", refreshed}, null)) {
			assertEquals(1, c.getCount());
		}
		// A load that fails (here the server has no such feed) removes nothing and leaves the refresh date as it was.
		load(server.url("/missing.xml"), false, "REMOVE_ITEMS_NOT_IN_FEED");
		assertEquals(List.of("B2"), rows("title"));
		assertEquals(refreshed, refreshDates.getString("7", null));
	}

	@Test
	public void flickrActivityReadsMediaEvenWithMediaSupportOff() {
		server.serveFeed("/flickr.xml", "<rss xmlns:media=\"http://search.yahoo.com/mrss/\"><channel><item><title>Photo</title>"
				+ "<link>https://f.example/p/1</link><media:content url=\"https://f.example/big.jpg\" type=\"image/jpeg\"/>"
				+ "<media:thumbnail url=\"https://f.example/small.jpg\"/></item></channel></rss>", false);
		// MEDIA_SUPPORT is false, yet the FLICKR_ACTIVITY flag still fills media_link from
		// media:content and thumb from media:thumbnail.
		load(server.url("/flickr.xml"), false, "FLICKR_ACTIVITY");
		assertEquals(List.of("Photo|https://f.example/big.jpg|https://f.example/small.jpg"), rows("title", "media_link", "thumb"));
	}

	@Test
	public void unknownHostBadXmlAndBadUrlShowToastsAndStillFinish() {
		// A 64-character label is rejected by the resolver itself, so no lookup leaves the machine.
		load("http://" + "x".repeat(64) + ".invalid/feed.xml", false);
		assertEquals(app.getString(R.string.unable_to_resolve_host), ShadowToast.getTextOfLatestToast());
		// The title element is never closed, so the document is malformed.
		server.serveFeed("/bad.xml", "<rss><channel><item><title>Cut off</item></channel>", false);
		load(server.url("/bad.xml"), false);
		assertEquals(app.getString(R.string.error_parsing_xml), ShadowToast.getTextOfLatestToast());
		// The URL has no scheme.
		load("feeds/world.xml", false);
		assertEquals(app.getString(R.string.invalid_url_unable_to_process_data), ShadowToast.getTextOfLatestToast());
		// Every failed load still sends both broadcasts, in the same order as a successful one.
		assertEquals(List.of("FEED_STARTING true", "FEED_PROCESSED false", "FEED_STARTING true", "FEED_PROCESSED false",
				"FEED_STARTING true", "FEED_PROCESSED false"), broadcasts);
		// None of the three failures stored a row.
		assertEquals(List.of(), rows("title"));
	}
}
