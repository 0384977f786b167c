/*
 * Accumulates one ContentValues row per feed entry as the parser's handlers call startEntry, put,
 * media and endEntry, then turns all rows into a single provider batch. Calls must go start, then
 * any number of startEntry and endEntry pairs, then finish; entry and entries carry the state
 * between them. finish matches rows to stored entries by link within the channel to choose between
 * insert and update.
 */
package com.MelvoTix.World_News;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.os.RemoteException;
import android.text.Html;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Collects the entries the feed handlers report and writes them to the channel in one batch at
 * finish(). An entry whose link is already stored for the channel is updated, not added again.
 * Every written entry gets the load's last_update stamp, taken at start().
 */
public final class FeedDatabaseWriter {
	/**
	 * Captures the src value of the first img tag that has a quoted src attribute, in any letter
	 * case.
	 */
	private static final Pattern IMG = Pattern.compile("<img[^>]+src\\s*=\\s*[\"']([^\"']+)", Pattern.CASE_INSENSITIVE);

	private final ContentResolver resolver;
	private final long channelId;
	private final boolean enclosures, pinterestFriendly;
	private final ArrayList<ContentValues> entries = new ArrayList<ContentValues>();
	// Fields of the entry being read; null outside an entry.
	private HashMap<String, String> entry;
	private String stamp;

	/** pinterestFriendly takes an entry's thumbnail from the first image in its description. */
	public FeedDatabaseWriter(ContentResolver resolver, long channelId, boolean enclosures, boolean pinterestFriendly) {
		this.resolver = resolver;
		this.channelId = channelId;
		this.enclosures = enclosures;
		this.pinterestFriendly = pinterestFriendly;
	}

	public void start() {
		entries.clear();
		// One stamp serves the whole load, so every entry written by the next finish carries the
		// same last_update.
		stamp = TimestampUtils.now();
	}

	void startEntry() {
		entry = new HashMap<String, String>();
	}

	/** The first value of a field wins. */
	void put(String field, String value) {
		// Fields outside an entry are ignored; when two elements map to one field, as pubDate and
		// dc:date do, the one that finishes first is kept.
		if (entry != null && !entry.containsKey(field)) {
			entry.put(field, value);
		}
	}

	/** A thumbnail element wins over an image (or untyped) medium as the entry's thumbnail. */
	void media(String url, String type, boolean thumbnail) {
		// Nothing is recorded when enclosures are off or the url is missing; a typed non-image
		// medium sets media_link but not image.
		if (enclosures && url != null) {
			put(thumbnail ? "thumbnail" : "media_link", url);
			if (type == null || type.startsWith("image")) {
				put("image", url);
			}
		}
	}

	void endEntry() {
		// Must follow startEntry; the map is detached first so later puts go nowhere until the
		// next entry starts.
		HashMap<String, String> e = entry;
		entry = null;
		ContentValues v = new ContentValues();
		v.put("channel_id", channelId);
		// Missing title and link become empty strings, and an empty link is always inserted as a
		// new row in finish.
		v.put("title", e.containsKey("title") ? e.get("title") : "");
		v.put("link", e.containsKey("link") ? e.get("link") : "");
		String description = e.get("description"), content = e.get("content");
		v.put("description", description);
		v.put("content", content);
		// The summary prefers description and falls back to content.
		String text = description != null ? description : content;
		// Plain text: tags dropped, entities decoded, image placeholders removed.
		v.put("summary", text == null ? null : Html.fromHtml(text).toString().replace('\uFFFC', ' ').trim());
		// _data keeps the date as the feed wrote it; pubdate holds it in the sortable form.
		String raw = e.containsKey("pubdate") ? e.get("pubdate") : e.get("updated");
		// When parse returns null, pubdate stays null while _data still keeps the raw text.
		Date date = TimestampUtils.parse(raw);
		v.put("pubdate", date == null ? null : TimestampUtils.format(date));
		v.put("_data", raw);
		// Thumbnail order: a thumbnail element, then an image medium, then, with
		// pinterestFriendly, the first img in the description.
		String thumb = e.containsKey("thumbnail") ? e.get("thumbnail") : e.get("image");
		if (thumb == null && pinterestFriendly && description != null) {
			Matcher m = IMG.matcher(description);
			thumb = m.find() ? m.group(1) : null;
		}
		v.put("thumb", thumb);
		v.put("media_link", e.get("media_link"));
		// stamp is null if start was never called.
		v.put("last_update", stamp);
		entries.add(v);
	}

	public void finish() {
		HashMap<String, Long> stored = new HashMap<String, Long>();
		// Only this channel's rows are loaded; when two stored rows share a link, the id read last
		// stays in the map.
		Cursor c = resolver.query(RssContract.Entries.ENTRIES_URI, new String[] {"_id", "link"}, "channel_id = ?",
				new String[] {String.valueOf(channelId)}, null);
		if (c != null) {
			while (c.moveToNext()) {
				stored.put(c.getString(1), c.getLong(0));
			}
			c.close();
		}
		ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
		for (ContentValues v : entries) {
			String link = v.getAsString("link");
			// Entries new to the channel are inserted; two new entries sharing a link are both
			// inserted, since the map holds only stored rows.
			Long id = link.equals("") ? null : stored.get(link);
			ContentProviderOperation.Builder b = id == null ? ContentProviderOperation.newInsert(RssContract.Entries.ENTRIES_URI)
					: ContentProviderOperation.newUpdate(RssContract.Entries.ENTRIES_URI).withSelection("_id = ?", new String[] {String.valueOf(id)});
			// withYieldAllowed lets the provider yield between operations of a long batch.
			ops.add(b.withValues(v).withYieldAllowed(true).build());
		}
		// Cleared before applying, so a failed batch is not resent by the next finish.
		entries.clear();
		if (!ops.isEmpty()) {
			try {
				resolver.applyBatch(RssContract.Entries.ENTRIES_URI.getAuthority(), ops);
			} catch (RemoteException | OperationApplicationException ex) {
				// Provider failures surface as an unchecked IllegalStateException carrying the
				// cause.
				throw new IllegalStateException(ex);
			}
		}
	}
}
