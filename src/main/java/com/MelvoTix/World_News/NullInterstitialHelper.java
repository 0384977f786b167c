/*
 * Interstitial placeholder that is never enabled, loading or showable and never auto-loads; its
 * priority is AdPriority.NONE and destroy does nothing.
 */
package com.MelvoTix.World_News;

import android.app.Activity;

/**
 * A do-nothing {@link InterstitialHelperBase}.
 */
public final class NullInterstitialHelper extends InterstitialHelperBase {

	@Override
	protected boolean canShow(Activity activity) {
		return false;
	}

	@Override
	protected void onDestroy() {

	}

	@Override
	protected boolean isLoading() {
		return false;
	}

	@Override
	protected int getPriority() {
		return AdPriority.NONE;
	}

	@Override
	protected boolean isEnabled() {
		return false;
	}

	@Override
	protected boolean isAutoLoad() {
		return false;
	}
}
