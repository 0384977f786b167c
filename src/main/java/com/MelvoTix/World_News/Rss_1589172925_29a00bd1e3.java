/*
 * Shows the items of one RSS feed as a grid in the rss_main layout, reading the feed URL from a
 * string resource. Nearly every method is an override that gives RSSActivityBase a fixed setting,
 * such as the adapter, grid span numbers, decoration, theme, analytics labels and the activity
 * class to open for an item. A swipe-down gesture calls loadFeed(true), and the refresh start and
 * complete hooks turn the swipe spinner on and off.
 */
package com.MelvoTix.World_News;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;

public class Rss_1589172925_29a00bd1e3 extends RSSActivityBase {
	/**
	 * Static, so one checker serves every instance of this activity.
	 */
	private static AndromoActivity.ParentReachabilityChecker parentReachabilityChecker = new AndromoActivity.ParentReachabilityChecker();
	/**
	 * Static and created lazily in getItemBindingUtils, so after the first call every instance of
	 * this class shares one accessor.
	 */
	private static BindingViewAccessor itemBindingUtils;
	private boolean mediaSupported = true;
	private SwipeRefreshLayout swipeRefresh;
	/**
	 * Package-private and not final, so code in the package can change it; getOpenType returns
	 * DETAIL until it does.
	 */
	int openMode = RSSActivityBase.OpenMode.DETAIL;

	@Override protected final int getOpenType(){
		return openMode;
	}

	@Override
	protected final String getFeedUrl() {
		return getString(R.string.Rss_1589172925_29a00bd1e3_rss_feed_url);
	}

	@Override
	protected final boolean isMediaSupported() {
		// mediaSupported is private and never reassigned, so this always returns true.
		return mediaSupported;
	}

	@Override
	protected RecyclerView.Adapter createAdapter() {
		// Passes this activity as each of the first three arguments, then the media flag and the
		// fixed "16:9" string.
		return new EntryCursorAdapter(this, this, this, mediaSupported, "16:9");
	}

	@Override
	protected final String getAnalyticsType() {
		return "RSS";
	}

	@Override
	protected final String getAnalyticsTitle() {
		return getString(R.string.Rss_1589172925_29a00bd1e3_activity_title);
	}

	@Override
	protected final void onRefreshComplete() {
		// swipeRefresh is null before onCreate looks it up, or when the layout has no
		// swipe_container view; in both cases these hooks do nothing.
		if (swipeRefresh != null) {
			swipeRefresh.setRefreshing(false);
		}
	}

	@Override
	protected final void onRefreshStart() {
		if (swipeRefresh != null) {
			swipeRefresh.setRefreshing(true);
		}
	}

	@Override
	protected float getDecorationSize() {
		return 4;
	}

	@Override
	protected int getDecorationType() {
		return 1;
	}

	@Override
	protected boolean getHandleCustomWindowColor() {
		return false;
	}

	@Override
	public BindingViewProvider getItemBindingUtils() {
		// The check and the assignment are not synchronized; the first call creates the shared
		// accessor and later calls return it.
		if (itemBindingUtils == null) {
			itemBindingUtils = new BindingViewAccessor();
		}
		return itemBindingUtils;
	}

	@Override
	protected int getLayoutColumns() {
		return 4;
	}

	@Override
	protected boolean getLayoutMatchNaturalSpanSize() {
		return true;
	}
	@Override
	protected float getLayoutMaxSpanSize() {
		return 0.0f;
	}
	// max span value
	@Override
	protected int getLayoutMaxSpansLandscape() {
		return 5;
	}
	@Override
	protected int getLayoutMaxSpansPortrait() {
		return 4;
	}
	@Override
	protected float getLayoutMinSpanSize() {
		return 180.0f;
	}

	@Override
	protected int getLayoutMinSpans() {
		return 4;
	}

	@Override
	protected int getLayoutStyle() {
		return 0;
	}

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
		// The up-navigation intent points at this same activity class.
		return ActivityIntents.createIntent(this, Rss_1589172925_29a00bd1e3.class);
	}

	@Override
	protected boolean isParentReachable() {
		// Delegates to the shared static checker with the fixed key "material".
		return parentReachabilityChecker.isReachable(this, "material");
	}

	@Override
	protected final int getThemeResourceId() {
		return R.style.ActivityTheme_Rss_1589172925_29a00bd1e3;
	}

	/*
        Called when the activity is first created.
     */

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The swipe_container lookup runs after super.onCreate; if that view is missing,
		// swipeRefresh stays null and no refresh listener is set.
		super.onCreate(savedInstanceState);

		// Update toolbar title when the activity is open with our preferred title

		setToolbarTitle(R.string.Rss_1589172925_29a00bd1e3_activity_title);

		// The gesture listener for swipe down to refresh

		swipeRefresh = findViewById(R.id.swipe_container);

		if (swipeRefresh != null) {
			swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
				@Override
				public final void onRefresh() {
					loadFeed(true);
				}
			});
		}
	}


	// callback method to create options menu
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflates before calling the base method, so the base implementation sees these items,
		// and its return value decides whether the menu is shown.
		getMenuInflater().inflate(R.menu.rss_list_options_menu, menu);

		return super.onCreateOptionsMenu(menu);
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
		setContentView(R.layout.rss_main);
	}

}
