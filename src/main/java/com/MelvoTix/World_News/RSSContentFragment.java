/*
 * Builds one detail page from the values newInstance stores in the fragment arguments, which
 * survive fragment recreation. onCreateView shows either a web view of the link or a scrolling
 * column of title, date and HTML content. Only the web view mode joins the options menu, whose
 * Refresh item reloads it.
 */
package com.MelvoTix.World_News;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * One page of the detail screen: the item's title, relative date and content, or, when links
 * open in the app, the item's link in a web view that the menu's Refresh reloads.
 */
public class RSSContentFragment extends Fragment {
	private WebView webView;

	public static RSSContentFragment newInstance(String title, String link, String content, String date, boolean openLinkInApp) {
		Bundle args = new Bundle();
		args.putString("title", title);
		args.putString("link", link);
		args.putString("content", content);
		args.putString("date", date);
		args.putBoolean("openLinkInApp", openLinkInApp);
		RSSContentFragment fragment = new RSSContentFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Bundle args = getArguments();
		String link = args.getString("link");
		// The web view needs both the flag and a non-empty link; otherwise the stored text is
		// shown.
		if (args.getBoolean("openLinkInApp") && link != null && !link.equals("")) {
			webView = new WebView(getActivity());
			// A plain WebViewClient keeps followed links inside this view instead of handing them
			// to a browser.
			webView.setWebViewClient(new WebViewClient());
			webView.loadUrl(link);
			// Only this mode takes menu callbacks, so text pages never react to Refresh.
			setHasOptionsMenu(true);
			return webView;
		}
		LinearLayout page = new LinearLayout(getActivity());
		page.setOrientation(LinearLayout.VERTICAL);
		// 16 dp of padding, which is 32 px at density 2.
		int padding = DisplayUtils.dpToPx(getActivity(), 16);
		page.setPadding(padding, padding, padding, padding);
		// The title is decoded from HTML and set at 20 sp; the date is shown as given.
		addText(page, Html.fromHtml(String.valueOf(args.getString("title")))).setTextSize(20);
		addText(page, args.getString("date"));
		addText(page, Html.fromHtml(args.getString("content")));
		ScrollView scroll = new ScrollView(getActivity());
		scroll.addView(page);
		return scroll;
	}

	private static TextView addText(LinearLayout page, CharSequence text) {
		TextView view = new TextView(page.getContext());
		view.setText(text);
		page.addView(view);
		return view;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// isMenuVisible is false for pages the pager is not showing, so only the current page
		// reloads.
		if (item.getItemId() == R.id.refresh && webView != null && isMenuVisible()) {
			webView.reload();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
