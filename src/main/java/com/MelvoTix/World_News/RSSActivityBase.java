package com.MelvoTix.World_News;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.MelvoTix.World_News.FeedItemCallbacks.ItemClickListener;
import com.MelvoTix.World_News.FeedItemCallbacks.ItemShareListener;
import com.MelvoTix.World_News.RssContract.Channels;
import com.MelvoTix.World_News.RssContract.Entries;

import java.util.Calendar;
import java.util.Date;

/**
 * Base for feed list activities. Loads feeds through {@link RssService} and displays their items with an ad banner.
 */
public abstract class RSSActivityBase extends AndromoRecyclerActivity implements LoaderManager.LoaderCallbacks,
		ItemClickListener, ItemShareListener {
    /** Open modes for feed items */
    public static final class OpenMode {
        /** Open the detail activity */
        public static final int DETAIL = 1;
        /** Open the detail activity and display item content in an in-app web view */
        public static final int DETAIL_IN_APP = 2;
        /** Open the item link in an external web browser activity */
		public static final int EXTERNAL_BROWSER = 3;

	    // Array for accessing all values
	    private static final int[] MODES = new int[] {DETAIL, DETAIL_IN_APP, EXTERNAL_BROWSER};

	    /** Return a copy of {@link #MODES} */
		public static int[] values() { return MODES.clone(); }

		/**
		 * Constants holder only; the constructor is not public, so outside code does not create
		 * instances.
		 */
		protected OpenMode() {}
    }
	
	// Index of the feed list activity entry in the activities array resource
	int activityIndex = -1;
	
	// Url of this screen's feed
	private String feedUrl;
	// Whether the refresh animation has to start once the menu has been created
	private boolean refreshPending;
	// ID of the channel
	private long channelId = -1L;
    // Broadcast receiver for intents signalling error/success after a feed has been loaded
    private RSSResponseReceiver responseReceiver;
    // Broadcast receiver for intents signalling start of a feed loading process
    private RSSStartReceiver startReceiver;

	// Used for changing refresh icon animation
	private MenuItem refreshMenuItem;

	/**
	 * Registers {@link #startReceiver}
	 */
	private void registerStartReceiver() {
		// onCreate and onResume both call this, so the null check keeps a second registration from
		// happening until onPause clears the field.
		if (startReceiver == null) {
			IntentFilter filter = new IntentFilter("com.MelvoTix.World_News.intent.action.FEED_STARTING");
			filter.addCategory(Intent.CATEGORY_DEFAULT);
			startReceiver = new RSSStartReceiver();
			registerReceiver(startReceiver, filter);
		}
	}

    /**
     * Returns the open type. See {@link #onEntryClick(Cursor, int)} for an example. Possible values are defined in
     * {@link OpenMode}
     *
     * @return open mode
     */
    protected abstract int getOpenType();

	/**
	 * Opens entry depending on open type
	 *
	 * @see #getOpenType()
	 */
	@SuppressWarnings("ConstantConditions")
	@Override
	public final void onEntryClick(Cursor c, int position) {
		// Negative positions are ignored.
		if (position >= 0) {
			// The link is only used by the external browser branch; the detail branches pass the
			// position and channel instead.
			String link = c.getString(c.getColumnIndexOrThrow("link"));
			Intent intent = null;
			// An open type outside OpenMode leaves intent null, so the click does nothing.
			switch (getOpenType()) {
				case OpenMode.DETAIL:
					intent = new Intent(this, getTargetActivityClass());
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra("OPEN_LINK_IN_APP", false);
					break;
				case OpenMode.DETAIL_IN_APP:
					intent = new Intent(this, getTargetActivityClass());
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra("OPEN_LINK_IN_APP", true);
					break;
				case OpenMode.EXTERNAL_BROWSER:
					try {
						BrowserLauncher.launch(this, link);
					} catch (android.content.ActivityNotFoundException e) {
						Toast.makeText(this, R.string.error_loading_url, Toast.LENGTH_SHORT).show();
					}
					break;
			}
			// Only the two detail modes reach this block; the external browser branch never builds
			// an intent.
			if (intent != null) {
				intent.putExtra("POSITION", position);
				intent.putExtra("CHANNELID", channelId);
				intent.putExtra("FEED_LIST_ACTIVITY_TITLE", ActivityTitles.getTitle(this, activityIndex));
		        intent.putExtra("SUPPRESS_ADMOB", false);
		        intent.putExtra("SUPPRESS_ADS", false);
		        intent.putExtra("UP_INTENT", getUpIntent());
		        intent.putExtra("ONLY_SHOW_ITEMS_IN_FEED", false);
		        intent.putExtra("ThemeResourceId", getThemeResourceId());
				try {
					// If no activity handles the intent, the click is silently dropped.
					IntentLauncher.launch(this, intent);
				} catch (android.content.ActivityNotFoundException e) {
					// Do nothing
				}
			}
		}
	}

    /** Loads the feed with the passed url */
	@SuppressWarnings("ConstantConditions")
	public final void loadFeed(boolean forceRefresh) {
		// The responseReceiver is a leftover from a previous load => one at a time
		if (responseReceiver == null && feedUrl != null && !feedUrl.equals("")) {
			// Stays false when the channel row cannot be read, so no load starts in that case.
			boolean load = false;
			ContentResolver cr = getContentResolver();
			ContentValues params = new ContentValues();
			params.put("title", feedUrl);
			params.put("link", feedUrl);
			// The feed url is stored as both title and link. The returned uri's last segment is
			// parsed as the row id below.
			Uri channelUri = cr.insert(Channels.CHANNELS_URI, params);
			String now = TimestampUtils.now();
			Cursor channel = cr.query(channelUri, null, null, null, null);
			if (channel != null && channel.moveToFirst()) {
				// channelId keeps its previous value (-1 at first) if the channel cursor is empty.
				// The item loader then queries that id.
				channelId = ContentUris.parseId(channelUri);
				if (forceRefresh) {
					load = true;
				} else {
					String stampString = channel.getString(channel.getColumnIndexOrThrow("last_update"));
					// A blank stamp means the feed was never loaded, or a load started but never
					// completed. Either way it reloads.
					if (stampString == null || stampString.equals("")) {
						load = true;
					} else {
						Date lastModified = TimestampUtils.parse(stampString);
						if (lastModified == null) {
							load = true;
						} else {
							Calendar calendar = Calendar.getInstance();
							calendar.setTime(lastModified);
							// Minimum interval is 5 minutes. Example: last_update 10:00 gives a
							// limit of 10:05. At 10:04 the diff is positive and nothing loads. At
							// 10:06 it is negative and the feed reloads.
							calendar.add(Calendar.MINUTE, 5);
							Date limit = calendar.getTime();
							Date currentTime = TimestampUtils.parse(now);
							// If either timestamp fails to parse, diff is -1 and the feed reloads.
							// An exact tie (0) does not reload.
							long diff = (limit != null && currentTime != null) ? limit.compareTo(currentTime) : -1;
							// Reload if at least the minimum duration has been exceeded since the last load
							if (diff < 0) {
								load = true;
							}
						}
					}
				}
				channel.close();
			}
			// Only load if more than minimum update interval passed
			if (load) {
				if (!forceRefresh) {
					// Only automatic loads call onRefreshStart. A forced refresh from the menu
					// skips it.
					onRefreshStart();
				}
				// Register receiver that gets notified when the feed has been processed
				IntentFilter filter = new IntentFilter("com.MelvoTix.World_News.intent.action.FEED_PROCESSED");
				filter.addCategory(Intent.CATEGORY_DEFAULT);
				responseReceiver = new RSSResponseReceiver();
				// While this receiver is set, later loadFeed calls return at the top. It is
				// cleared only when the processed broadcast arrives or in onPause.
				registerReceiver(responseReceiver, filter);
				ContentValues values = new ContentValues();
				values.put("last_update", "");
				// Clears the stamp before loading. If the load is cancelled (onPause stops the
				// service), the next loadFeed(false) sees a blank stamp and retries instead of
				// waiting 5 minutes.
				cr.update(Channels.CHANNELS_URI, values, "_id=?",
						new String[] {"" + channelId});

				Intent serviceIntent = new Intent(this, RssService.class);
				serviceIntent.putExtra("URL", feedUrl);
				serviceIntent.putExtra("CHANNEL_ID", channelId);
				serviceIntent.putExtra("MEDIA_SUPPORT", isMediaSupported());
				serviceIntent.putExtra("REMOVE_ITEMS_NOT_IN_FEED", false);
				startService(serviceIntent);
			} else {
				unregisterResponseReceiver();
			}
		}
	}

    /**
     * Returns the feed url to be loaded
     *
     * @return feed url
     */
    protected abstract String getFeedUrl();

    /** Shares the link for the clicked item */
	@SuppressWarnings("ConstantConditions")
	@Override
	public final void onEntryLongClick(Cursor c, int position) {
		if (position >= 0) {
			Intent intent = new Intent(android.content.Intent.ACTION_SEND);
			intent.setType("text/plain");
			String link = c.getString(c.getColumnIndexOrThrow("link"));
			String title = c.getString(c.getColumnIndexOrThrow("title"));
			intent.putExtra(android.content.Intent.EXTRA_TEXT, (title == null || title.equals("")) ? link : title + ": " + link);
			startActivity(Intent.createChooser(intent, getString(R.string.share_using)));
		}
	}

    /**
     * Returns whether media urls should be loaded with the feed elements
     *
     * @return true if media (image) urls should be included in the load process
     */
    protected abstract boolean isMediaSupported();

    /**
     * Returns the type of the current activity for analytics purposes
     *
     * @return activity type for analytics
     */
    protected abstract String getAnalyticsType();

    /**
     * Returns the title of the current feed for analytics purposes
     *
     * @return feed title
     */
    protected abstract String getAnalyticsTitle();

    /**
     * Return the detail activity class for starting the correct detail activity for feed entries
     *
     * @return target activity class
     */
	protected abstract Class<?> getTargetActivityClass();

    /**
     * Returns the upward navigation intent for the detail activity
     *
     * @return up navigation intent
     */
    protected abstract Intent getUpIntent();

    /** Returns the theme resource id passed to the detail activity */
	protected abstract int getThemeResourceId();

    /**
     * onRefreshStart runs only for non-forced loads. onRefreshComplete runs on every
     * stopRefreshAnimation, including onPause when no load was running.
     */
    protected abstract void onRefreshStart();
    protected abstract void onRefreshComplete();

    @Override
    protected String getActivityTitleForAnalytics() {
        return getAnalyticsTitle();
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return getAnalyticsType();
    }

    /**
     * Unregisters {@link #responseReceiver}
     */
    protected final void unregisterResponseReceiver() {
		// Setting the field to null is what allows the next loadFeed to proceed.
		if (responseReceiver != null) {
			unregisterReceiver(responseReceiver);
			responseReceiver = null;
		}
	}

    /** Animates the refresh item (if menu has already been created) and sets the refreshing flag */
	protected final void startRefreshAnimation() {
		if (refreshMenuItem != null) {
			android.support.v4.view.g.b(refreshMenuItem);
		}
		// Remembers the request only when the menu is not created yet, so onCreateOptionsMenu can
		// replay it.
		refreshPending = (refreshMenuItem == null);
	}

    /** Stops refresh item animation and sets the refreshing flag */
	protected final void stopRefreshAnimation() {
		if (refreshMenuItem != null) {
			android.support.v4.view.g.a(refreshMenuItem);
		}
		onRefreshComplete();
		refreshPending = false;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/** Returns {@code false} */
	@Override
	protected boolean isDetailActivity() {
		return false;
	}

    /** Returns {@code true} so toolbar is enabled */
	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}

	@Override
	public void onCreate(Bundle savedState) {
		super.onCreate(savedState);

		// Each screen keeps its own url, which its receivers compare against.
		feedUrl = getFeedUrl();

		// Stays -1 if this class name is not listed in the activities array.
		if (activityIndex == -1) {
			String[] activities = getResources().getStringArray(R.array.activity_000_classes);
			String className = getClass().getName();
			String basePrefix = getPackageName() + ".";
			activityIndex = -1;
			for (int i = 0, cnt = activities.length; i < cnt; i++) {
				if (className.equals(basePrefix + activities[i])) {
					activityIndex = i;
					break;
				}
			}
		}

		// Registered before loadFeed so the service's start broadcast for this load is not missed.
		registerStartReceiver();
		
		// Load & render feed items only when a feed url is set
		loadFeed(false);
		if (feedUrl != null && !feedUrl.equals("")) {
			// Loader id 1 matches the case handled in onLoadFinished.
			getSupportLoaderManager().initLoader(1, null, this);
		}

		// Associate AD
		AdBannerLoader.load(this, findViewById(R.id.contentAdLayout));
	}

	@Override
	public android.support.v4.content.e<Cursor> onCreateLoader(int id, Bundle args) {
		String[] projection = new String[] {
				"_id", "title", "summary",
				"description", "content", "link",
				"media_link", "pubdate", "_data",
				"thumb"
		};
		// Items are filtered by the channelId current when the loader is created.
		String whereClause = "channel_id = ?";
		String[] whereArgs = new String[] {Long.toString(channelId)};
		return new android.support.v4.content.d(this, Entries.ENTRIES_URI,
				projection, whereClause, whereArgs);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		refreshMenuItem = menu.findItem(R.id.refresh);
		// The menu did not exist when a refresh started, so the animation is applied now.
		if (refreshPending) {
			startRefreshAnimation();
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onDelayedAdLoad() {
		super.onDelayedAdLoad();
		AdBannerLoader.load(this, findViewById(R.id.contentAdLayout));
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
				swapCursor((Cursor)data);
				break;
		}
	}

	@Override
	public void onLoaderReset(android.support.v4.content.e loader) {
		// Drops the adapter's cursor so the loader can release it.
		swapCursor(null);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {	
			case R.id.refresh: {
				// If a load is already in progress, loadFeed returns without doing anything.
				loadFeed(true);
				return true;
			}
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPause() {
		super.onPause();

		// Both receivers are dropped while paused. onResume registers the start receiver again,
		// and loadFeed registers a new response receiver.
		if (startReceiver != null) {
			unregisterReceiver(startReceiver);
			startReceiver = null;
		}
		unregisterResponseReceiver();
		// Also calls onRefreshComplete, even when no load was running.
		stopRefreshAnimation();
		// Cancel
		Intent serviceIntent = new Intent(this, RssService.class);
		stopService(serviceIntent);
	}

	@SuppressWarnings("ConstantConditions")
	@Override
	public void onResume() {
		super.onResume();

		registerStartReceiver();
		// Retries a load cancelled in onPause, because its last_update was left blank.
		loadFeed(false);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	// Receiver for the "feed processing started" event
	public class RSSStartReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String url = intent.getStringExtra("URL");
			// Broadcasts for other feeds, or without a URL extra, are ignored.
			if (url != null && url.equals(feedUrl)) {
				startRefreshAnimation();
			}
		}
	}

	// Receiver for the "feed has been loaded" status broadcast
	public class RSSResponseReceiver extends BroadcastReceiver {
		@SuppressWarnings("ConstantConditions")
		@Override
		public void onReceive(Context context, Intent intent) {
			String url = intent.getStringExtra("URL");
			boolean starting = intent.getBooleanExtra("STARTING", false);
			if (intent.getAction().equals("com.MelvoTix.World_News.intent.action.FEED_STARTING")) {
				startRefreshAnimation();
				return;
			}
			// Check if our ID was loaded
			if (url != null && url.equals(feedUrl)) {
				// STARTING false means processing finished. Missing the extra counts as finished.
				if (!starting) {
					stopRefreshAnimation();
					// Must run before the stamp is written so the next loadFeed is not blocked.
					unregisterResponseReceiver();

					// Indicate that the feed loading process has finished
			        String now = TimestampUtils.now();
			        ContentResolver cr = getContentResolver();
					ContentValues values = new ContentValues();
					// Writing the completion time starts the 5-minute window checked in loadFeed.
					values.put("last_update", now);
					cr.update(Channels.CHANNELS_URI, values, "_id=?",
							new String[] {"" + channelId});
				} else {
					startRefreshAnimation();
				}
			}
		}
	}	
}
