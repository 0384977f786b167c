/*
 * A ViewPager subclass with only the two-argument constructor that layout inflation uses; it adds
 * no behaviour of its own.
 */
package com.MelvoTix.World_News;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The detail screen's pager (id pager in rss_details_main); its pages hold the items' text or web views.
 */
public class WebViewPager extends ViewPager {
	public WebViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
