/*
 * Banner placeholder that reports no ad: it is never available and shows nothing, loadAd returns
 * false without touching the container, and the ad type is 0.
 */
package com.MelvoTix.World_News;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * A do-nothing {@link AdHelper}.
 */
public final class NullBannerAdHelper extends AdHelper {

	@Override
	protected boolean isAvailable() {
		return false;
	}

	@Override
	protected boolean showAd(Activity activity, View view) {
		return false;
	}

	@Override
	public boolean loadAd(Activity activity, ViewGroup adContainer, int index) {
		return false;
	}

	@Override
	protected int getAdType() {
		return 0;
	}
}
