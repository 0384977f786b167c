/*
 * Robolectric tests for the feed list screen. setUp serves a sample feed from a local NewsServer
 * and creates the screen, which starts a feed service. load runs the started services against the
 * server's feed url, and row returns a visible row of the recycler view. The tests cover the rows,
 * when a refresh starts a service, taps and long presses, the open modes and the home button.
 */
package com.MelvoTix.World_News;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import newsserver.NewsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class ListScreenTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private NewsServer server;
	private ActivityController<Rss_1587754984_e168d1f978> controller;
	private Rss_1587754984_e168d1f978 screen;

	@Before
	public void setUp() throws Exception {
		server = new NewsServer().serveFeed("/feed.xml", NewsServer.sampleFeed(), false);
		// The controller is kept so that tests can pause and resume the same activity.
		controller = Robolectric.buildActivity(Rss_1587754984_e168d1f978.class).setup();
		screen = controller.get();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private void load() {
		StartApp.runStartedServices(server.url("/feed.xml"));
	}

	/**
	 * The index counts attached children, so it matches the feed position only while every row
	 * fits on screen.
	 */
	private View row(int position) {
		return ((ViewGroup) screen.findViewById(R.id.recycler_view)).getChildAt(position);
	}

	@Test
	public void opensTheFeedAndShowsItsRows() {
		Intent service = shadowOf(app).peekNextStartedService();
		// Before any load, the service started during setup carries the screen's configured feed
		// url; peek leaves that service queued.
		assertEquals(screen.getString(R.string.Rss_1587754984_e168d1f978_rss_feed_url), service.getStringExtra("URL"));
		load();
		// The sample feed yields four rows.
		assertEquals(4, ((ViewGroup) screen.findViewById(R.id.recycler_view)).getChildCount());
		assertTrue(StartApp.show(screen), StartApp.show(screen).startsWith("BBC World\n- Ceasefire talks resume in Geneva\n"
				+ "  Delegations met for a third round on Monday.\n  "));
		// Row 0 has a thumbnail, so its image is shown; row 1 has none and shows the icon.
		assertEquals(View.VISIBLE, row(0).findViewById(R.id.image).getVisibility());
		assertEquals(View.VISIBLE, row(1).findViewById(R.id.icon).getVisibility());
	}

	@Test
	public void refreshesFromTheMenuAndByPullButNotOnReturnWithinFiveMinutes() {
		load();
		// Resuming right after a load starts no service, because the channel was updated within
		// the last five minutes.
		controller.pause().resume();
		assertNull(shadowOf(app).peekNextStartedService());
		shadowOf(screen).clickMenuItem(R.id.refresh);
		assertNotNull(shadowOf(app).peekNextStartedService());
		final MenuItem refresh = shadowOf(screen).getOptionsMenu().findItem(R.id.refresh);
		final boolean[] spinningWhileLoading = {false};
		// The receiver records whether the refresh item shows an action view at the moment the
		// feed service announces it is starting. This checks the spinner during loading, and the
		// next asserts check it is gone afterwards.
		IntentFilter starting = new IntentFilter("com.MelvoTix.World_News.intent.action.FEED_STARTING");
		starting.addCategory(Intent.CATEGORY_DEFAULT);
		app.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				spinningWhileLoading[0] = refresh.getActionView() != null;
			}
		}, starting);
		load();
		assertTrue(spinningWhileLoading[0]);
		assertNull(refresh.getActionView());

		View swipe = screen.findViewById(R.id.swipe_container);
		long t = SystemClock.uptimeMillis();
		// The pull is 200 dp converted to pixels, for example 400 px at density 2, so the drag is
		// long enough on any screen density; it starts 10 px from the top.
		float x = swipe.getWidth() / 2f, pull = 200 * screen.getResources().getDisplayMetrics().density;
		swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
		swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, 10 + pull / 2, 0));
		swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x, 10 + pull, 0));
		swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, x, 10 + pull, 0));
		assertNotNull(shadowOf(app).peekNextStartedService());
		// A pull starts a service and keeps the spinner on until that load finishes.
		assertTrue(((SwipeRefreshLayout) swipe).isRefreshing());
		load();
		assertFalse(((SwipeRefreshLayout) swipe).isRefreshing());

		ContentValues stale = new ContentValues();
		// Six minutes back, written in the stored timestamp form, is past the five-minute limit.
		// The update has no selection, so it marks every channel stale.
		stale.put("last_update", TimestampUtils.format(new Date(System.currentTimeMillis() - 6 * 60 * 1000)));
		app.getContentResolver().update(RssContract.Channels.CHANNELS_URI, stale, null, null);
		controller.pause().resume();
		// getNextStartedService consumes the intent, unlike the peeks above.
		assertNotNull(shadowOf(app).getNextStartedService());
	}

	@Test
	public void tapOpensTheDetailAndLongPressSharesTheLink() {
		load();
		row(1).performClick();
		Intent detail = shadowOf(screen).getNextStartedActivity();
		assertEquals(RSSClassicContentActivity.class.getName(), detail.getComponent().getClassName());
		// POSITION carries the tapped row's index, and CHANNELID carries the channel's row id,
		// which must be positive.
		assertEquals(1, detail.getIntExtra("POSITION", -1));
		assertTrue(detail.getLongExtra("CHANNELID", -1) > 0);

		row(0).performLongClick();
		Intent chooser = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// A long press starts a chooser that wraps the share intent, whose text is "title: link".
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("Ceasefire talks resume in Geneva: https://news.example.org/world/ceasefire-talks", share.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void aScreenOpenedBeforeAnotherStillLoadsItsOwnFeed() {
		// A second screen class is set up first. A refresh on the first screen must still ask for
		// the first screen's own feed url, not for the one opened last.
		Robolectric.buildActivity(Rss_1589174818_29d5fc59ad.class).setup();
		load();
		shadowOf(screen).clickMenuItem(R.id.refresh);
		assertEquals(screen.getString(R.string.Rss_1587754984_e168d1f978_rss_feed_url), shadowOf(app).getNextStartedService().getStringExtra("URL"));
	}

	@Test
	public void externalBrowserModeOpensTheLinkOrToastsWhenNothingCan() {
		load();
		screen.openMode = RSSActivityBase.OpenMode.EXTERNAL_BROWSER;
		row(2).performClick();
		Intent view = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("https://news.example.org/economy/rates", view.getDataString());

		// With activity checking on, Robolectric makes startActivity throw when no activity
		// resolves the intent, so the same click must now end in the error toast.
		shadowOf(app).checkActivities(true);
		row(2).performClick();
		assertEquals(screen.getString(R.string.error_loading_url), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void homeOpensThePanelAtTheRootAndIsUpElsewhere() {
		// The list screen is the task root here, so home opens the navigation panel, and the
		// panel's item 1 starts another screen class.
		shadowOf(screen).clickMenuItem(android.R.id.home);
		assertEquals(View.VISIBLE, screen.findViewById(R.id.nav_panel).getVisibility());
		ListView list = screen.findViewById(R.id.nav_list);
		shadowOf(list).performItemClick(1);
		assertEquals(Rss_1587754984_eeaa1d8f43.class.getName(),
				shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

		Rss_1589174818_29d5fc59ad other = Robolectric.buildActivity(Rss_1589174818_29d5fc59ad.class).setup().get();
		// Off the task root, home acts as Up: it starts the list screen's class and finishes the
		// current screen.
		shadowOf(other).setIsTaskRoot(false);
		shadowOf(other).clickMenuItem(android.R.id.home);
		Intent up = shadowOf(other).getNextStartedActivity();
		assertEquals(Rss_1587754984_e168d1f978.class.getName(), up.getComponent().getClassName());
		assertTrue(other.isFinishing());
	}
}
