/*
 * Shows one channel's stored feed entries as swipeable detail pages, one fragment per cursor row.
 * The inherited loader and extras fill the cursor, channel and openLinkInApp; the inner adapter
 * turns each row it receives into an RSSContentFragment. The menu is chosen from the link of the
 * page currently shown.
 */
package com.MelvoTix.World_News;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;

import java.util.Date;

public class RSSClassicContentActivity extends RSSContentActivity {
	public final class ClassicPagerAdapter extends ContentPagerAdapter {
		public ClassicPagerAdapter(Context context, FragmentManager fm) {
			super(context, fm);
		}

		@Override
		public final Fragment getFragment(Cursor cursor) {
			String title = cursor.getString(cursor.getColumnIndexOrThrow("title"));
    		String link = cursor.getString(cursor.getColumnIndexOrThrow("link"));
    		String content = getContentText(cursor);
    		// Formatted new pubDate
    		String pubDateRelative = "";
    		// An empty or unparsable pubdate leaves pubDateRelative as "", so the fragment gets no
    		// date text rather than failing.
    		String pubDate = cursor.getString(cursor.getColumnIndexOrThrow("pubdate"));
    		if (pubDate != null && !pubDate.equals("")) {
    			Date pub = TimestampUtils.parse(pubDate);
    			Date current = new Date();
                if (pub != null) {
                    pubDateRelative = TimestampUtils.formatRelative(pub, current);
                }
    		}
    		
    		// openLinkInApp is the outer activity's flag, read from the OPEN_LINK_IN_APP extra in
    		// RSSContentActivity.onCreate.
    		return RSSContentFragment.newInstance(title, link, content, pubDateRelative, openLinkInApp);
		}
	}	

	@Override
	protected final ContentPagerAdapter createPagerAdapter() {
		return new ClassicPagerAdapter(this, getSupportFragmentManager());
	}

	@Override
	protected final ViewPager createViewPager() {
		// The cast needs the pager view in rss_details_main to be a WebViewPager, otherwise it
		// throws ClassCastException.
		return (WebViewPager)findViewById(R.id.pager);
	}

	@Override
	protected final int getMenuResId() {
		String viewLink = "";
		Cursor cursor = pagerAdapter.getCursor();
		// Before the first load, or with an empty cursor, moveToPosition fails and viewLink stays
		// "".
		if (cursor != null && viewPager != null && cursor.moveToPosition(viewPager.getCurrentItem())) {
			viewLink = cursor.getString(cursor.getColumnIndexOrThrow("link"));
		}
		// The refresh menu appears only with in-app opening and a non-empty link; for example, a
		// null link or openLinkInApp false both give the no-refresh menu.
		return (openLinkInApp && viewLink != null && !viewLink.equals("")) ?
				R.menu.rss_content_options_menu : R.menu.rss_content_options_menu_no_refresh;
	}

	/**
	 * Return an array of parent class names for adding the Up navigation button to the title bar
	 * @return Parent class names in an array
	 */
	@Override
	public String[] getParentClassNamesArray() {
		return new String[0];
	}

	@Override
	protected String getActivityTypeForAnalytics() {
		return "RSS Content";
	}

	/** Returns {@code true} */
	@Override
	protected boolean isDetailActivity() {
		return true;
	}

	/** Returns {@code true} so normal parent navigation is active */
	@Override
	protected boolean isParentReachable() {
		return true;
	}

	/** Returns {@code true} so toolbar is enabled */
	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}

	@Override
	protected void setContentView() {
		setContentView(R.layout.rss_details_main);
	}
}
