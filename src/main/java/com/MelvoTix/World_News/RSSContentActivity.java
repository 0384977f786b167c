package com.MelvoTix.World_News;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.MelvoTix.World_News.RssContract.Entries;

public abstract class RSSContentActivity extends AndromoActivity implements LoaderManager.LoaderCallbacks,
		ViewPager.e {
	int currentPosition = -1;
	// ID of the channel displayed
	private long channelId = 0;
	// Feed list activity title
	String activityTitle = "";
	// Intent for activity up/home (returning to feed list activity)
    private Intent upIntent;
	// Open link in web view inside application
	boolean openLinkInApp = false;
	// Position of the entry to show first, then of the selected one, so a reload keeps it
	private int initialPage = -1;
	// Suppress AdMob ads
	private boolean suppressAdMob;
	// Suppress ads
	private boolean suppressAds;
	// Only show items included in the most recently updated feed instead of all stored ones
	private boolean onlyShowItemsInFeed = false;

	protected ContentPagerAdapter pagerAdapter;
	protected ViewPager viewPager;

	/**
	 * Returns the text of either the <content/>, <description/> or <summary/> node of an item
     *
     * @param cursor cursor at a given position
     *
     * @return content text
     */
	protected static String getContentText(Cursor cursor) {
		// Fallback order is content, then description, then summary. The result is never null.
		// Example: content "", description null and summary "x" give "x".
		String content = cursor.getString(cursor.getColumnIndexOrThrow("content"));
		if (content == null || content.equals("")) {
			content = cursor.getString(cursor.getColumnIndexOrThrow("description"));
		}
		if (content == null || content.equals("")) {
			content = cursor.getString(cursor.getColumnIndexOrThrow("summary"));
			if (content == null) {
				content = "";
			}
		}
		return content;
	}

    /**
     * Creates the ViewPager
     *
     * @return new ViewPager instance
     */
    protected abstract ViewPager createViewPager();

    /**
     * Creates the pager adapter
     *
     * @return new ContentPagerAdapter instance
     */
	protected abstract ContentPagerAdapter createPagerAdapter();

    /**
     * Returns the menu resource display for the content pager
     *
     * @return menu resource id
     */
    protected abstract int getMenuResId();

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	public void onClick(View view) {
	}

	@SuppressWarnings("ConstantConditions")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // With extras present but no POSITION, the first page is shown. Without extras,
            // initialPage stays -1.
            initialPage = extras.getInt("POSITION", 0);
            // Defaults to -1 when the extra is missing, unlike the field's initial 0.
            channelId =  extras.getLong("CHANNELID", -1L);
		    activityTitle = extras.getString("FEED_LIST_ACTIVITY_TITLE");
	        openLinkInApp = extras.getBoolean("OPEN_LINK_IN_APP", false);
            suppressAdMob = extras.getBoolean("SUPPRESS_ADMOB", false);
            suppressAds = extras.getBoolean("SUPPRESS_ADS", false);
	        upIntent = extras.getParcelable("UP_INTENT");
	        onlyShowItemsInFeed = extras.getBoolean("ONLY_SHOW_ITEMS_IN_FEED",
					false);
        }
		
		// Set up action bar
		if (activityTitle == null) {
			activityTitle = "";
		}
		setToolbarTitle(activityTitle);

		viewPager = createViewPager();
		// Keeps two pages on each side of the current one alive.
		viewPager.setOffscreenPageLimit(2);
		pagerAdapter = createPagerAdapter();
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(this);
		
		// Loader id 1 matches the case handled in onLoadFinished.
		getSupportLoaderManager().initLoader(1, null, this);

		if (!suppressAds) {
			AdBannerLoader.load(this, findViewById(R.id.contentAdLayout), AdSettings.AdUnits.BANNER, suppressAdMob);
		}
	}

	@Override
	public android.support.v4.content.e<Cursor> onCreateLoader(int id, Bundle args) {
		String[] projection = new String[] {
				"_id", "title", "summary",
				"description", "content", "link",
				"media_link", "pubdate", "_data",
				"thumb"
		};
		String channelIdStr = Long.toString(channelId);
		String whereClause = "channel_id = ?";
		String[] whereArgs = new String[] {channelIdStr};
		// The extra filter applies only when a refresh date is stored for this channel. The key is
		// the channel id as a string. Without one, all the channel's items are shown.
		if (onlyShowItemsInFeed) {
			SharedPreferences prefs = getSharedPreferences("com.MelvoTix.World_News.RssRefreshDates", Context.MODE_PRIVATE);
			String lastRefresh = null;
			if (prefs != null) {
				lastRefresh = prefs.getString(channelIdStr, null);
			}
			if (lastRefresh != null) {
				// Keeps only items whose last_update is at or after the stored refresh date.
				whereClause += " AND last_update >= ?";
				whereArgs = new String[] {channelIdStr, lastRefresh};
			}
		}
		return new android.support.v4.content.d(this, Entries.ENTRIES_URI, projection, whereClause, whereArgs);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(getMenuResId(), menu);
		// Additionally add share menu item
		MenuItem share = menu.add(
			Menu.NONE, R.id.share, Menu.NONE, R.string.options_menu_share
		);
		if (share != null) {
			share.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
			share.setIcon(R.drawable.ic_share_black_24dp);
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onDelayedAdLoad() {
		super.onDelayedAdLoad();
		if (!suppressAds) {
			AdBannerLoader.load(this, findViewById(R.id.contentAdLayout), AdSettings.AdUnits.BANNER, suppressAdMob);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onLoadFinished(android.support.v4.content.e loader, Object data) {
		switch (loader.n) {
			case 1:
				Cursor cursor = (Cursor) data;
				if (pagerAdapter != null) {
					pagerAdapter.setCursor(cursor);
				}
				if (viewPager != null) {
					viewPager.a(initialPage, false);
				}
				break;
		}
	}

	@Override
	public void onLoaderReset(android.support.v4.content.e loader) {
		pagerAdapter.setCursor(null);
	}

	/**
	 * The action bar menu items are handled here
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:  
				if (upIntent != null) {
					IntentLauncher.launch(this, upIntent);
					return true;
				}
				// Without an up intent, the base class handles Up
				break;
			case R.id.share:
				// Share link to pager item currently being displayed
				int position = viewPager.getCurrentItem();
				Cursor c = pagerAdapter.getCursor();
				Intent intent = null;
				// Nothing is shared when the cursor is missing or empty, but the item still counts
				// as handled.
				if (position >= 0 && c != null && c.getCount() > 0) {
					c.moveToPosition(position);
					String title = c.getString(c.getColumnIndexOrThrow("title"));
					String link = c.getString(c.getColumnIndexOrThrow("link"));
					intent = new Intent(android.content.Intent.ACTION_SEND);
					intent.setType("text/plain");
					// A null title becomes the text "null", so the equals check below cannot
					// throw.
					title = String.valueOf(title);
					title = title.equals("") ? title : title + ": ";
					intent.putExtra(android.content.Intent.EXTRA_TEXT, title + link);
				}
				if (intent != null) {
					// Sends the share intent directly, without a chooser.
					startActivity(intent);
				}
				return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}	

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public final void a(int position, float offset) {
	}

	@Override
	public final void b(int state) {
	}

	@Override
	protected String getActivityTitleForAnalytics() {
		return activityTitle;
	}

	@Override
	public final void a(int position) {	
		initialPage = position;
	}
}
