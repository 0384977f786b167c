/*
 * Pairs two entry cursors for row comparison: a() and b() give the old and new sizes, a(int, int)
 * matches rows by _id and b(int, int) compares the SHOWN columns.
 */
package com.MelvoTix.World_News;

import android.database.Cursor;

/**
 * Compares the rows of the old and the new entry cursor: the same _id is the same entry, and it
 * is unchanged while its shown columns are equal.
 */
public final class FeedDiffCallback extends android.support.v7.h.c.a {
	private static final String[] SHOWN = {"title", "summary", "pubdate", "thumb", "media_link"};
	private final Cursor oldCursor, newCursor;
	private final int newSize, oldSize;

	public FeedDiffCallback(Cursor oldCursor, Cursor newCursor, int newSize, int oldSize) {
		this.oldCursor = oldCursor;
		this.newCursor = newCursor;
		this.newSize = newSize;
		this.oldSize = oldSize;
	}

	@Override
	public int a() {
		return oldSize;
	}

	@Override
	public int b() {
		return newSize;
	}

	@Override
	public boolean a(int oldPosition, int newPosition) {
		// Both cursors are repositioned, so callers must not rely on an earlier cursor position.
		oldCursor.moveToPosition(oldPosition);
		newCursor.moveToPosition(newPosition);
		return oldCursor.getLong(oldCursor.getColumnIndexOrThrow("_id")) == newCursor.getLong(newCursor.getColumnIndexOrThrow("_id"));
	}

	@Override
	public boolean b(int oldPosition, int newPosition) {
		oldCursor.moveToPosition(oldPosition);
		newCursor.moveToPosition(newPosition);
		for (String column : SHOWN) {
			String before = oldCursor.getString(oldCursor.getColumnIndexOrThrow(column));
			String after = newCursor.getString(newCursor.getColumnIndexOrThrow(column));
			// Null equals null; title A on both sides but summary null before and x after returns
			// false.
			if (before == null ? after != null : !before.equals(after)) {
				return false;
			}
		}
		return true;
	}
}
