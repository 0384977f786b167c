/*
 * Each test writes through the application's ContentResolver and reads back with query, so the
 * provider registered for RssContract's URIs handles every call. entry() builds an entries row for
 * channel 1, and count() returns how many rows a query matches. Channel rows are checked for reuse
 * by link, and entry rows for default sort order, change notification and batch rollback.
 */
package com.MelvoTix.World_News;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** The provider's channel, bulk and batch paths and the changes they report. */
@RunWith(RobolectricTestRunner.class)
public class RSSFeedProviderTest {
	private final ContentResolver cr = RuntimeEnvironment.getApplication().getContentResolver();

	/**
	 * The pubdate may be null, and the batch inserts below rely on that.
	 */
	private static ContentValues entry(String title, String pubdate) {
		ContentValues v = new ContentValues();
		v.put("channel_id", 1);
		v.put("title", title);
		v.put("pubdate", pubdate);
		return v;
	}

	private int count(Uri uri, String selection, String... args) {
		// The cursor is closed by try-with-resources, and the code assumes query never returns
		// null here, since c.getCount() would throw.
		try (Cursor c = cr.query(uri, null, selection, args, null)) {
			return c.getCount();
		}
	}

	@Test
	public void channelInsertKeepsTheRowOfAStoredLink() {
		ContentValues v = new ContentValues();
		v.put("title", "u");
		v.put("link", "http://feed/u");
		Uri first = cr.insert(RssContract.Channels.CHANNELS_URI, v);
		v.put("title", "again");
		// A second insert with the same link must return the URI of the first row.
		assertEquals(first, cr.insert(RssContract.Channels.CHANNELS_URI, v));
		ContentValues stamp = new ContentValues();
		stamp.put("last_update", "2024-12-02 09:30:00.000");
		// The update matches title "u" and counts 1, which shows the second insert did not
		// overwrite the stored title with "again".
		assertEquals(1, cr.update(first, stamp, "title = ?", new String[] {"u"}));
		try (Cursor c = cr.query(first, null, null, null, null)) {
			assertTrue(c.moveToFirst());
			assertEquals("2024-12-02 09:30:00.000", c.getString(c.getColumnIndexOrThrow("last_update")));
		}
	}

	@Test
	public void bulkAndBatchWriteInOneTransactionAndNotifyEntries() throws Exception {
		Uri entries = RssContract.Entries.ENTRIES_URI;
		assertEquals(2, cr.bulkInsert(entries, new ContentValues[] {entry("old", "2024-01-01 00:00:00.000"), entry("new", "2024-06-01 00:00:00.000")}));
		// With no sort order given, "new" (June) comes before "old" (January), so the provider's
		// default order puts the later pubdate first.
		try (Cursor c = cr.query(entries, new String[] {"title"}, null, null, null)) {
			c.moveToFirst();
			assertEquals("new", c.getString(0));
		}
		assertTrue(shadowOf(cr).getNotifiedUris().stream().anyMatch(n -> n.uri.equals(entries)));

		ArrayList<ContentProviderOperation> ops = new ArrayList<>();
		ops.add(ContentProviderOperation.newInsert(entries).withValues(entry("third", null)).build());
		ops.add(ContentProviderOperation.newDelete(entries).withSelection("title = ?", new String[] {"old"}).build());
		// Index 1 is the delete result, and it removed the one "old" row; 3 inserted minus 1
		// deleted leaves the 2 rows checked next.
		assertEquals(1, cr.applyBatch(entries.getAuthority(), ops)[1].count.intValue());
		assertEquals(2, count(entries, null));

		// A failing operation rolls back the whole batch.
		ops.clear();
		ops.add(ContentProviderOperation.newInsert(entries).withValues(entry("rolled back", null)).build());
		// The second operation targets a path the provider doesn't know, which makes applyBatch
		// throw IllegalArgumentException.
		ops.add(ContentProviderOperation.newInsert(Uri.parse("content://" + entries.getAuthority() + "/nothing")).withValues(entry("x", null)).build());
		try {
			cr.applyBatch(entries.getAuthority(), ops);
			fail();
		} catch (IllegalArgumentException expected) {
		}
		// The count is still 2, so the "rolled back" insert that ran first was undone along with
		// the failed one.
		assertEquals(2, count(entries, null));
	}
}
