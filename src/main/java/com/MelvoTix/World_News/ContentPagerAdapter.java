/*
 * Backs a fragment pager with a cursor: the page count follows the cursor's rows and each page is
 * built from the row at its position.
 */
package com.MelvoTix.World_News;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

/**
 * Pages of the detail screen: one page per row of the cursor, built by {@link #getFragment(Cursor)}
 * with the cursor at that row.
 */
public abstract class ContentPagerAdapter extends FragmentStatePagerAdapter {
	protected final Context context;
	private Cursor cursor;

	public ContentPagerAdapter(Context context, FragmentManager fm) {
		super(fm);
		this.context = context;
	}

	public abstract Fragment getFragment(Cursor cursor);

	public Cursor getCursor() {
		return cursor;
	}

	/** Shows the rows of the cursor; null removes every page. */
	public void setCursor(Cursor cursor) {
		this.cursor = cursor;
		// The previous cursor is not closed here.
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A closed cursor counts as no pages.
		return cursor == null || cursor.isClosed() ? 0 : cursor.getCount();
	}

	@Override
	public Fragment getItem(int position) {
		// The shared cursor moves for each page, so getFragment must copy the row's values before
		// returning.
		cursor.moveToPosition(position);
		return getFragment(cursor);
	}
}
