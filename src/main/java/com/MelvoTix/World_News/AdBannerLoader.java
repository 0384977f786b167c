/*
 * Routes every banner request to a NullBannerAdHelper; the one-argument form asks for the BANNER
 * unit.
 */
package com.MelvoTix.World_News;

import android.app.Activity;
import android.widget.LinearLayout;

/**
 * Fills a screen's banner slot. No ad network is built in, so the slot is handed to
 * {@link NullBannerAdHelper} and stays empty.
 */
public final class AdBannerLoader {
	public static void load(Activity activity, LinearLayout adLayout) {
		load(activity, adLayout, AdSettings.AdUnits.BANNER, false);
	}

	/** suppressAdMob only matters to an AdMob helper, and none is built in. */
	public static void load(Activity activity, LinearLayout adLayout, int adUnit, boolean suppressAdMob) {
		// A new helper is made on each call, so nothing is carried from one request to the next.
		new NullBannerAdHelper().loadAd(activity, adLayout, adUnit);
	}

	private AdBannerLoader() {}
}
