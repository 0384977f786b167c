/*
 * Configures one RSS feed list by supplying RSSActivityBase hooks: the feed URL, title, theme and
 * layout resources, analytics labels, grid sizing numbers, the entry adapter and
 * RSSClassicContentActivity as the target class. onCreate connects the swipe_container pull
 * gesture to loadFeed(true), while onRefreshStart and onRefreshComplete switch that view's spinner
 * on and off, skipping the call when the view is missing. The reachability checker and the lazily
 * built binding accessor are static and shared by all instances.
 */
package com.MelvoTix.World_News;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuInflater;

public class Rss_1589068310_f43672c7fb extends RSSActivityBase {
    /**
     * A single checker serves every instance; isParentReachable always passes it the fixed key
     * "material".
     */
    private static AndromoActivity.ParentReachabilityChecker reachabilityChecker = new AndromoActivity.ParentReachabilityChecker();

    /**
     * Remains null until getItemBindingUtils is first called, then that one accessor is reused by
     * all instances while the class stays loaded.
     */
    private static BindingViewAccessor itemBindingUtils;

    /**
     * Null if the layout lacks swipe_container, so onRefreshStart and onRefreshComplete both guard
     * against it.
     */
    private SwipeRefreshLayout refreshLayout;
    private boolean mediaSupported = true;

    @Override
    protected final int getThemeResourceId() {
        return R.style.ActivityTheme_Rss_1589068310_f43672c7fb;
    }

    @Override
    protected final int getOpenType() {
        // openMode is set by a field initializer, which runs after the superclass constructor; a
        // call made from that constructor would read 0.
        return openMode;
    }

    @Override
    protected final String getFeedUrl() {
        return getString(R.string.Rss_1589068310_f43672c7fb_rss_feed_url);
    }

    @Override
    protected final boolean isMediaSupported() {
        return mediaSupported;
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        // The adapter gets the same mediaSupported value that isMediaSupported reports, keeping
        // the two in step; "16:9" is passed as a fixed ratio string.
        return new EntryCursorAdapter(this, this, this,
                mediaSupported, "16:9");
    }

    @Override
    protected final String getAnalyticsType() {
        return "RSS";
    }

    @Override
    protected final String getAnalyticsTitle() {
        return getString(R.string.Rss_1589068310_f43672c7fb_activity_title);
    }

    @Override
    protected final void onRefreshComplete() {
        if (refreshLayout != null) refreshLayout.setRefreshing(false);
    }

    @Override
    protected final void onRefreshStart() {
        if (refreshLayout != null) refreshLayout.setRefreshing(true);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.rss_main);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setToolbarTitle(R.string.Rss_1589068310_f43672c7fb_activity_title);
        // Fetched after super.onCreate; when no view has this id, findViewById yields null and the
        // pull gesture is simply not wired.
        refreshLayout = findViewById(R.id.swipe_container);
        if (refreshLayout != null) {
            refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public final void onRefresh() {
                    loadFeed(true);
                }
            });
        }
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
    }

    @Override
    protected void onRestoreInstanceState(Bundle bundle) {
        super.onRestoreInstanceState(bundle);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final Intent getUpIntent() {
        return ActivityIntents.createIntent(this, Rss_1589068310_f43672c7fb.class);
    }

    @Override
    protected boolean isParentReachable() {
        return reachabilityChecker.isReachable(this, "material");
    }

    @Override
    protected final Class<?> getTargetActivityClass() {
        return RSSClassicContentActivity.class;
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
    public BindingViewProvider getItemBindingUtils() {
        if (itemBindingUtils == null) {
            itemBindingUtils = new BindingViewAccessor();
        }
        return itemBindingUtils;
    }

    @Override
    protected boolean getLayoutMatchNaturalSpanSize() {
        return true;
    }

    @Override
    protected float getLayoutMaxSpanSize() {
        return 0;
    }

    @Override
    protected int getLayoutMaxSpansLandscape() {
        // Only landscape rises above 4, to 5 spans; portrait's maximum matches the 4 returned by
        // getLayoutMinSpans and getLayoutColumns.
        return 5;
    }

    @Override
    protected int getLayoutMaxSpansPortrait() {
        return 4;
    }

    @Override
    protected float getLayoutMinSpanSize() {
        return 180;
    }

    @Override
    protected int getLayoutMinSpans() {
        return 4;
    }

    @Override
    protected int getLayoutColumns() {
        return 4;
    }

    @Override
    protected int getLayoutStyle() {
        return 0;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        // The items are inflated before super runs so the base implementation can see them, and
        // its boolean result controls whether the menu appears.
        inflater.inflate(R.menu.rss_list_options_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Not final and package-private, so another class in this package could change the value
     * getOpenType hands back.
     */
    int openMode = OpenMode.DETAIL;
}
