/*
 * Shows a second configured feed, sharing every setting with its sibling activity except the feed
 * URL, title and theme resources. It fills RSSActivityBase through overrides, links
 * pull-to-refresh to loadFeed(true) and mirrors refresh state on the swipe indicator. Entries open
 * RSSClassicContentActivity in detail mode.
 */
package com.MelvoTix.World_News;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuInflater;

public class Rss_1587754984_eeaa1d8f43 extends RSSActivityBase {

	/**
	 * Static, so a single helper serves every instance of this activity once created.
	 */
	private static BindingViewAccessor itemBindingHelper;
	/**
	 * The value getOpenType reports to the base class.
	 */
	int openMode = RSSActivityBase.OpenMode.DETAIL;
	private SwipeRefreshLayout swipeContainer;
	private static AndromoActivity.ParentReachabilityChecker parentChecker = new AndromoActivity.ParentReachabilityChecker();
	private boolean mediaSupported = true;

	@Override
	protected final int getOpenType() { return openMode; }

	@Override
	protected final String getFeedUrl() {
		return getString(R.string.Rss_1587754984_eeaa1d8f43_rss_feed_url);
	}

	/**
	 * Media support and the adapter flag both read mediaSupported, so changing it affects both.
	 */
	@Override
	protected final boolean isMediaSupported() { return mediaSupported; }

	/**
	 * Hands this activity over as the three leading arguments, plus the media flag and the "16:9"
	 * aspect string.
	 */
	@Override
	protected RecyclerView.Adapter createAdapter() { return new EntryCursorAdapter(this, this, this, mediaSupported, "16:9"); }

	@Override
	protected final String getAnalyticsType() {
		return "RSS";
	}

	@Override
	protected final String getAnalyticsTitle() {
		return getString(R.string.Rss_1587754984_eeaa1d8f43_activity_title);
	}

	@Override
	protected final void onRefreshComplete() {
		// Null when rss_main lacks swipe_container, in which case the refresh state isn't shown.
		if(swipeContainer != null)
			swipeContainer.setRefreshing(false);
	}

	@Override
	protected final void onRefreshStart() {
		if(swipeContainer != null)
			swipeContainer.setRefreshing(true);
	}

	@Override
	protected float getDecorationSize() { return 4.0f; }

	@Override
	protected int getDecorationType() { return 1; }

	@Override
	protected boolean getHandleCustomWindowColor() { return false;}

	@Override
	public BindingViewProvider getItemBindingUtils() {
		// Lazily created on first use and then reused.
		if(itemBindingHelper == null) {
			itemBindingHelper = new BindingViewAccessor();
		}
		return itemBindingHelper;
	}

	@Override
	protected int getLayoutColumns() { return 4; }

	@Override
	protected boolean getLayoutMatchNaturalSpanSize() { return true; }

	@Override
	protected float getLayoutMaxSpanSize() { return 0.0f; }

	/**
	 * With up to 5 spans in landscape and 4 in portrait, and a minimum of 4, portrait is fixed at
	 * 4 columns.
	 */
	@Override
	protected int getLayoutMaxSpansLandscape() { return 5; }

	@Override
	protected int getLayoutMaxSpansPortrait() { return 4; }

	/**
	 * A minimum span size of 180 alongside the maximum of 0 above.
	 */
	@Override
	protected float getLayoutMinSpanSize() { return 180.0f; }

	@Override
	protected int getLayoutMinSpans() { return 4; }

	@Override
	protected int getLayoutStyle() { return 0; }

	@Override
	public String[] getParentClassNamesArray() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected final Class<?> getTargetActivityClass() {
		return RSSClassicContentActivity.class;
	}

	@Override
	protected final Intent getUpIntent() {
		return ActivityIntents.createIntent(this, Rss_1587754984_eeaa1d8f43.class);
	}

	@Override
	protected boolean isParentReachable() {
		// Reachability is decided by the shared checker for the "material" string.
		return parentChecker.isReachable(this, "material");
	}

	@Override
	protected final int getThemeResourceId() {
		return R.style.ActivityTheme_Rss_1587754984_eeaa1d8f43;
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title is set after super.onCreate, once the base class has built the toolbar.
		setToolbarTitle(R.string.Rss_1587754984_eeaa1d8f43_activity_title);
		// Lookup the swipe container view
		swipeContainer= findViewById(R.id.swipe_container);
		// Skipped when the layout has no swipe view, leaving pull-to-refresh off.
		if(swipeContainer != null) {
			swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
				@Override
				public final void onRefresh() {
					// A swipe asks for a load with true.
					loadFeed(true);
				}
			});
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
	}

	@Override
	protected void setContentView() {
		// Uses the same rss_main layout as the sibling activity.
		setContentView(R.layout.rss_main);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		// Menu items from the options resource come first; the base class may then add more.
		inflater.inflate(R.menu.rss_list_options_menu, menu);
		return super.onCreateOptionsMenu(menu);
	}

}
