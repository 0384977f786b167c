/*
 * Serves the channels and entries tables of one SQLite database through content uris. Every call
 * first maps its uri to a table with the shared matcher, and for channels/# adds the row id to the
 * selection and to its arguments. Reads use the helper's readable database and register the
 * request uri for change notifications. insertInternal, updateInternal and deleteInternal write
 * through the inherited database field and pass the table's uri to addPendingUri when something
 * changed. A channel insert looks up the link first and returns the stored row instead of
 * inserting it again.
 */
package com.MelvoTix.World_News;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Stores channels and their entries. Paths: channels, channels/# and entries. Inserting a channel
 * whose link is stored returns that row's uri. Entries sort newest first unless asked otherwise.
 */
public class RSSFeedProvider extends SQLiteContentProvider {
	/**
	 * Match codes returned by the matcher; table, where and whereArgs all switch on them.
	 */
	private static final int CHANNELS = 1, CHANNEL = 2, ENTRIES = 3;
	private static final UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);

	static {
		// The authority is taken from the entries uri, so the channels uri must share it for the
		// channels paths to match. The # in channels/# accepts only a numeric segment, which is
		// why whereArgs can use the last segment as the id.
		String authority = RssContract.Entries.ENTRIES_URI.getAuthority();
		matcher.addURI(authority, "channels", CHANNELS);
		matcher.addURI(authority, "channels/#", CHANNEL);
		matcher.addURI(authority, "entries", ENTRIES);
	}

	static final class DatabaseHelper extends SQLiteOpenHelper {
		DatabaseHelper(Context context) {
			super(context, "rssfeed.db", null, 1);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// link is UNIQUE, so the same feed url can't be stored twice; insertInternal checks
			// for it before inserting.
			db.execSQL("CREATE TABLE channels (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, link TEXT UNIQUE, last_update TEXT)");
			// channel_id is a plain integer with no constraint, so entries can exist for a channel
			// id that has no channel row.
			db.execSQL("CREATE TABLE entries (_id INTEGER PRIMARY KEY AUTOINCREMENT, channel_id INTEGER, title TEXT, summary TEXT,"
					+ " description TEXT, content TEXT, link TEXT, media_link TEXT, pubdate TEXT, thumb TEXT, _data TEXT, last_update TEXT)");
			db.execSQL("CREATE INDEX entries_channel ON entries (channel_id, link)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}

	private static String table(Uri uri) {
		switch (matcher.match(uri)) {
			case CHANNELS:
			case CHANNEL:
				return "channels";
			case ENTRIES:
				return "entries";
			default:
				throw new IllegalArgumentException("Unknown URI " + uri);
		}
	}

	/** The uri observers hear about: the table's. */
	private static Uri tableUri(Uri uri) {
		return table(uri).equals("entries") ? RssContract.Entries.ENTRIES_URI : RssContract.Channels.CHANNELS_URI;
	}

	/** For channels/# the row id joins the selection, as a parameter. */
	private static String where(Uri uri, String selection) {
		if (matcher.match(uri) != CHANNEL) {
			return selection;
		}
		// For channels/7 with selection "title = ?", the result is "_id = ? AND (title = ?)". The
		// parentheses keep an OR inside the caller's selection from escaping the id test.
		return selection == null ? "_id = ?" : "_id = ? AND (" + selection + ")";
	}

	private static String[] whereArgs(Uri uri, String[] selectionArgs) {
		if (matcher.match(uri) != CHANNEL) {
			return selectionArgs;
		}
		ArrayList<String> args = new ArrayList<String>();
		// The id goes first because its placeholder leads the clause that where builds; for
		// channels/7 with args ["a"] the result is ["7", "a"].
		args.add(uri.getLastPathSegment());
		if (selectionArgs != null) {
			args.addAll(Arrays.asList(selectionArgs));
		}
		return args.toArray(new String[args.size()]);
	}

	@Override
	public SQLiteOpenHelper createOpenHelper(Context context) {
		return new DatabaseHelper(context);
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		String table = table(uri);
		// pubdate is a TEXT column, so the default order compares strings, and _id ASC breaks ties
		// in insertion order. Channels get no default order.
		if (sortOrder == null && table.equals("entries")) {
			sortOrder = "pubdate DESC, _id ASC";
		}
		Cursor c = openHelper.getReadableDatabase().query(table, projection, where(uri, selection),
				whereArgs(uri, selectionArgs), null, null, sortOrder);
		// The cursor watches the request uri itself, while writes report the table uri that
		// tableUri gives.
		c.setNotificationUri(getContext().getContentResolver(), uri);
		return c;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insertInternal(Uri uri, ContentValues values) {
		String table = table(uri);
		// Only the channels path deduplicates; an insert on channels/# goes straight to the table.
		if (matcher.match(uri) == CHANNELS) {
			Cursor c = database.query(table, new String[] {"_id"}, "link = ?", new String[] {values.getAsString("link")}, null, null, null);
			try {
				// When the link is already stored, the existing row's uri is returned and no
				// pending uri is added, so observers hear of no change.
				if (c.moveToFirst()) {
					return ContentUris.withAppendedId(RssContract.Channels.CHANNELS_URI, c.getLong(0));
				}
			} finally {
				c.close();
			}
		}
		long id = database.insert(table, null, values);
		addPendingUri(tableUri(uri));
		return ContentUris.withAppendedId(tableUri(uri), id);
	}

	@Override
	public int updateInternal(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		int count = database.update(table(uri), values, where(uri, selection), whereArgs(uri, selectionArgs));
		// Writes that touch no rows add no pending uri, so observers are not woken for nothing.
		if (count > 0) {
			addPendingUri(tableUri(uri));
		}
		return count;
	}

	@Override
	public int deleteInternal(Uri uri, String selection, String[] selectionArgs) {
		int count = database.delete(table(uri), where(uri, selection), whereArgs(uri, selectionArgs));
		// Same rule as in updateInternal: no pending uri when nothing was deleted.
		if (count > 0) {
			addPendingUri(tableUri(uri));
		}
		return count;
	}
}
