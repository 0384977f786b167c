/*
 * Robolectric tests for the entry detail screen. Each test serves a sample feed from a local
 * NewsServer, creates the list screen, then runs the services it started against the server's feed
 * url so that the rows exist. tap clicks a list row and returns the intent that click started, and
 * open builds RSSClassicContentActivity from that intent. The server is stopped after each test.
 */
package com.MelvoTix.World_News;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import newsserver.NewsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DetailScreenTest {
	private NewsServer server;
	private Rss_1587754984_e168d1f978 screen;

	@Before
	public void setUp() throws Exception {
		// The server has to be up before the screen starts its feed service. runStartedServices
		// comes after setup because the list screen starts that service while it is being set up.
		server = new NewsServer().serveFeed("/feed.xml", NewsServer.sampleFeed(), false);
		screen = Robolectric.buildActivity(Rss_1587754984_e168d1f978.class).setup().get();
		StartApp.runStartedServices(server.url("/feed.xml"));
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private RSSClassicContentActivity open(int position) {
		return open(tap(position));
	}

	private Intent tap(int position) {
		((ViewGroup) screen.findViewById(R.id.recycler_view)).getChildAt(position).performClick();
		// getNextStartedActivity consumes the intent, so each tap's intent can be read only once.
		return shadowOf(screen).getNextStartedActivity();
	}

	private static RSSClassicContentActivity open(Intent intent) {
		return Robolectric.buildActivity(RSSClassicContentActivity.class, intent).setup().get();
	}

	/** The texts of the pager's page in view. */
	private static String page(ViewPager pager) {
		StringBuilder texts = new StringBuilder();
		// Takes the pager child whose index equals the current item.
		collect(pager.getChildAt(pager.getCurrentItem()), texts);
		return texts.toString();
	}

	/**
	 * Walks the views depth first, and each TextView adds its text followed by '|'. Other leaf
	 * views, such as a WebView, add nothing. A page with a title, a date and a body gives
	 * "title|date|body|".
	 */
	private static void collect(View view, StringBuilder texts) {
		if (view instanceof TextView) {
			texts.append(((TextView) view).getText()).append('|');
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}

	@Test
	public void showsTheTappedItemSwipesToTheNextAndShares() {
		RSSClassicContentActivity detail = open(1);
		ViewPager pager = detail.findViewById(R.id.pager);
		// The detail title is the channel's title, and the pager opens on the tapped position.
		assertEquals("BBC World", detail.getTitle().toString());
		assertEquals(1, pager.getCurrentItem());
		// The regex expects the title, then a relative date ending in "ago", then a body, each one
		// closed by '|'.
		assertTrue(page(pager), page(pager).matches("Monsoon floods displace thousands\\|[^|]+ ago\\|Relief agencies.*"));

		long t = SystemClock.uptimeMillis();
		// A drag from 90% to 10% of the width, in steps over 600 ms, pages forward by one.
		float y = pager.getHeight() / 2f, from = pager.getWidth() * 0.9f, to = pager.getWidth() * 0.1f;
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0));
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_MOVE, (from + to) / 2, y, 0));
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_MOVE, to, y, 0));
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 600, MotionEvent.ACTION_UP, to, y, 0));
		assertEquals(2, pager.getCurrentItem());
		// A refresh of the feed while reading keeps the page in view.
		shadowOf(screen).clickMenuItem(R.id.refresh);
		// The refresh is started from the list screen, and its service must run before the
		// position is checked again.
		StartApp.runStartedServices(server.url("/feed.xml"));
		assertEquals(2, pager.getCurrentItem());

		shadowOf(detail).clickMenuItem(R.id.share);
		Intent share = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		// The shared text comes from the page in view, position 2, not from the tapped row, in the
		// form "title: link".
		assertEquals("Central banks hold rates steady: https://news.example.org/economy/rates", share.getStringExtra(Intent.EXTRA_TEXT));

		shadowOf(detail).clickMenuItem(android.R.id.home);
		// Up from the detail screen starts the list screen's class.
		assertEquals(Rss_1587754984_e168d1f978.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void upWithoutAnUpIntentFinishesInsteadOfSharing() {
		Intent intent = tap(1);
		// Without the UP_INTENT extra, Up must finish the screen and start nothing.
		intent.removeExtra("UP_INTENT");
		RSSClassicContentActivity detail = open(intent);
		shadowOf(detail).clickMenuItem(android.R.id.home);
		assertNull(shadowOf(detail).getNextStartedActivity());
		assertTrue(detail.isFinishing());
	}

	@Test
	public void menuIsBuiltForAChannelWithoutItemsAndForAnItemWithoutLink() {
		screen.openMode = RSSActivityBase.OpenMode.DETAIL_IN_APP;
		// The intent is redirected to channel id 999 before the screen opens, and the menu must
		// still offer share.
		RSSClassicContentActivity detail = open(tap(0).putExtra("CHANNELID", 999L));
		assertNotNull(shadowOf(detail).getOptionsMenu().findItem(R.id.share));
		ContentValues entry = new ContentValues();
		entry.put("channel_id", 999L);
		entry.put("title", "No link");
		detail.getContentResolver().insert(RssContract.Entries.ENTRIES_URI, entry);
		// Idling the main looper lets the provider's change reach the screen before the menu is
		// rebuilt. The second idle after invalidateOptionsMenu lets the rebuild run.
		shadowOf(Looper.getMainLooper()).idle();
		detail.invalidateOptionsMenu();
		shadowOf(Looper.getMainLooper()).idle();
		// With an item that has no link, in in-app mode, the rebuilt menu has no refresh item.
		assertNull(shadowOf(detail).getOptionsMenu().findItem(R.id.refresh));
	}

	@Test
	public void inAppModeLoadsTheLinkAndRefreshReloadsIt() {
		screen.openMode = RSSActivityBase.OpenMode.DETAIL_IN_APP;
		RSSClassicContentActivity detail = open(0);
		ViewPager pager = detail.findViewById(R.id.pager);
		// In in-app mode each page is a WebView loaded with its item's link.
		WebView web = (WebView) pager.getChildAt(0);
		assertEquals("https://news.example.org/world/ceasefire-talks", shadowOf(web).getLastLoadedUrl());
		shadowOf(detail).clickMenuItem(R.id.refresh);
		// Refresh reloads only the page in view: page 0 counts one reload and page 1 none.
		assertEquals(1, shadowOf(web).getReloadInvocations());
		assertEquals(0, shadowOf((WebView) pager.getChildAt(1)).getReloadInvocations());
	}
}
