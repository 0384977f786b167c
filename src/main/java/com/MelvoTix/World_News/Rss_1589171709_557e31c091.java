/*
 * Provides one RSS feed list screen as a subclass of RSSActivityBase. The feed address, title and
 * theme resources carry this class's name, while the layout, decoration, analytics and open-mode
 * hooks return fixed constants. onCreate attaches a pull listener that calls loadFeed(true) to the
 * swipe container, but only when the layout includes one. The refresh start and complete hooks set
 * and clear the spinner on that view. Items are shown by an EntryCursorAdapter with media on and a
 * 16:9 ratio, and RSSClassicContentActivity is returned as the target activity.
 */
package com.MelvoTix.World_News;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;

public class Rss_1589171709_557e31c091 extends RSSActivityBase
{
  
  /**
   * Static and initially null, so all instances end up sharing whichever accessor
   * getItemBindingUtils creates first.
   */
  private static BindingViewAccessor                 bindingUtils    = null;
  
  @ Override
  public BindingViewProvider getItemBindingUtils()
  {
    // Builds the accessor only on the first request and returns the cached one from then on.
    if (bindingUtils==null)
      bindingUtils = new BindingViewAccessor();
    return bindingUtils;
  }
  
  private static AndromoActivity.ParentReachabilityChecker parentChecker = new AndromoActivity.ParentReachabilityChecker();
  
  @ Override
  protected boolean isParentReachable() 
  {
    return parentChecker.isReachable(this, "material");
  }
    
    /**
     * Shared by isMediaSupported and createAdapter, so both report the same media setting.
     */
    private boolean mediaSupported = true;
    int openMode = OpenMode.DETAIL;
    @ Override
    protected final int getOpenType()
    {
      return openMode;
    }
    
    @ Override
    protected final String getFeedUrl()
    {
      return getString(R.string.Rss_1589171709_557e31c091_rss_feed_url);
    }
    
    @ Override
    protected final boolean isMediaSupported()
    {
      return mediaSupported;
    }
    
    @ Override
    protected RecyclerView.Adapter createAdapter()
    {
      // The media flag and the 16:9 ratio are fixed into the adapter when it is constructed. The
      // activity is supplied for three arguments.
      return new EntryCursorAdapter(this, this, this, mediaSupported, "16:9");
    }
      
    @ Override
    protected void setContentView()
    {
      setContentView(R.layout.rss_main);
    }
        
    @ Override
    protected final String getAnalyticsType()
    {
      return "RSS";
    }
    
    @ Override
    protected final String getAnalyticsTitle()
    {
      return getString(R.string.Rss_1589171709_557e31c091_activity_title);
    }
    
    @ Override
    public String[] getParentClassNamesArray() {
      return getResources().getStringArray(R.array.activity_000_classes);
    }
    
  @ Override
  protected final int getThemeResourceId()
  {
    return R.style.ActivityTheme_Rss_1589171709_557e31c091;
  }

  @ Override
  protected int getLayoutStyle() {
      return 0;
  }
  
    @ Override
    protected float getLayoutMinSpanSize() {
        return 180;
    }
  
    @ Override
    protected boolean getLayoutMatchNaturalSpanSize() {
        return true;
    }
  
    @ Override
    protected int getLayoutMinSpans() {
        return 4;
    }
  
    @ Override
    protected int getLayoutMaxSpansPortrait() {
        return 4;
    }
  
    @ Override
    protected int getLayoutMaxSpansLandscape() {
        return 5;
    }
  
    @ Override
    protected float getLayoutMaxSpanSize() {
        return 0;
    }
  
    @ Override
    protected int getLayoutColumns() {
        return 4;
    }
  
    
  @ Override
  protected final Intent getUpIntent()
  {
    // The up intent is created for this very class.
    return ActivityIntents.createIntent(this, Rss_1589171709_557e31c091.class);
  }

  @ Override
  protected final Class<?> getTargetActivityClass()
  {
    return RSSClassicContentActivity.class;
  }

  @ Override
  protected int getDecorationType() {
      return 1;
  }
  
  @ Override
  protected float getDecorationSize() {
      return 4;
  }
  
  @ Override
  protected boolean getHandleCustomWindowColor() {
      return false;
  }
    
  @ Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
        
    setToolbarTitle(R.string.Rss_1589171709_557e31c091_activity_title);
    
        // Because this follows super.onCreate, the lookup sees the layout from base setup. A
        // missing swipe_container leaves the reference null and simply disables pull-to-refresh.
        refreshLayout = findViewById(R.id.swipe_container);
        if (refreshLayout != null) {
            refreshLayout.setOnRefreshListener(new android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener() {
                @ Override
                public final void onRefresh() {
                    loadFeed(true);
                }
            });
        }
  }
    
      @ Override
      protected void onRestoreInstanceState(Bundle savedInstanceState) {
          super.onRestoreInstanceState(savedInstanceState);
      }

    @ Override
    public void onResume()
    {
      super.onResume();
    }

    
      @ Override
      public void onSaveInstanceState(Bundle savedInstanceState) {
          super.onSaveInstanceState(savedInstanceState);
      }
  
  @ Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // This menu is inflated before delegating, so super works with the items already present.
    getMenuInflater().inflate(R.menu.rss_list_options_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Written only in onCreate, and null when the layout lacks the container, hence the checks
     * below.
     */
    private SwipeRefreshLayout refreshLayout;


    @ Override
    protected final void onRefreshStart() {
        if (refreshLayout != null) {
            // Forces the spinner on for any refresh the base class starts, whether or not a swipe
            // triggered it.
            refreshLayout.setRefreshing(true);
        }
    }

    @ Override
    protected final void onRefreshComplete() {
        if (refreshLayout != null) {
            // Clears the spinner at the end of loading. Otherwise, it would remain on screen.
            refreshLayout.setRefreshing(false);
        }
    }

}
