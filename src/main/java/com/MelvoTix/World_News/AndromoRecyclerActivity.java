/*
 * Turns a subclass's layout settings into a GridLayoutManager column count, optional row spacing
 * and an adapter, all set up once in onCreate after the base class has set the content view. Later
 * cursor updates reach the adapter through swapCursor.
 */
package com.MelvoTix.World_News;

import android.content.res.Configuration;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Base of the list screens: shows the adapter from {@link #createAdapter()} in the layout's
 * RecyclerView (id recycler_view), in as many columns as the layout getters allow.
 */
public abstract class AndromoRecyclerActivity extends AndromoActivity {
	protected RecyclerView recyclerView;
	private RecyclerView.Adapter adapter;

	protected abstract RecyclerView.Adapter createAdapter();

	public abstract BindingViewProvider getItemBindingUtils();

	/** Spacing between rows in dp, for decoration type 1. */
	protected abstract float getDecorationSize();

	/** 1 spaces the rows by {@link #getDecorationSize()}; other types add no decoration. */
	protected abstract int getDecorationType();

	/** Whether the screen colours its window from the rows' images. */
	protected abstract boolean getHandleCustomWindowColor();

	/** Columns of the layout style 1 (fixed columns). */
	protected abstract int getLayoutColumns();

	protected abstract boolean getLayoutMatchNaturalSpanSize();

	/** Widest column in dp for layout style 0, or 0 for no limit. */
	protected abstract float getLayoutMaxSpanSize();

	protected abstract int getLayoutMaxSpansLandscape();

	protected abstract int getLayoutMaxSpansPortrait();

	/** Narrowest column in dp for layout style 0. */
	protected abstract float getLayoutMinSpanSize();

	protected abstract int getLayoutMinSpans();

	/** 0 fits as many columns as the width allows within the span limits; 1 uses fixed columns. */
	protected abstract int getLayoutStyle();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must contain recycler_view; super.onCreate has already set it.
		recyclerView = findViewById(R.id.recycler_view);
		// Columns are computed once here; a new width reaches them only when the screen is created
		// again.
		recyclerView.setLayoutManager(new GridLayoutManager(this, getSpanCount()));
		if (getDecorationType() == 1) {
			recyclerView.addItemDecoration(new SpacingItemDecoration(this, getDecorationSize()));
		}
		// adapter is kept for swapCursor, which casts it to BaseCursorAdapter, so createAdapter
		// must return one for cursor updates to work.
		adapter = createAdapter();
		recyclerView.setAdapter(adapter);
	}

	/** Number of columns for the screen's width and orientation. */
	int getSpanCount() {
		if (getLayoutStyle() != 0) {
			// The fixed style never drops below one column, even if getLayoutColumns returns 0.
			return Math.max(1, getLayoutColumns());
		}
		Configuration config = getResources().getConfiguration();
		int maxSpans = config.orientation == Configuration.ORIENTATION_LANDSCAPE
				? getLayoutMaxSpansLandscape() : getLayoutMaxSpansPortrait();
		// Example: 400 dp wide with a min span of 150 gives 2; a max span of 180 raises it to
		// ceil(400/180) = 3; a portrait cap of 2 and min spans of 1 end at 2. A min span size of 0
		// casts Infinity to Integer.MAX_VALUE, leaving the cap to decide.
		int spans = (int) (config.screenWidthDp / getLayoutMinSpanSize());
		if (getLayoutMaxSpanSize() > 0) {
			spans = Math.max(spans, (int) Math.ceil(config.screenWidthDp / getLayoutMaxSpanSize()));
		}
		return Math.max(1, Math.max(getLayoutMinSpans(), Math.min(spans, maxSpans)));
	}

	/** Shows the rows of the cursor; null empties the list. */
	public void swapCursor(Cursor cursor) {
		((BaseCursorAdapter) adapter).swapCursor(cursor);
	}
}
