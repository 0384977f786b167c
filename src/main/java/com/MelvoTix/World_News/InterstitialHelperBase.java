/*
 * Abstract contract for a full-screen ad helper: readiness, loading state, priority, enabled and
 * auto-load flags, and cleanup through onDestroy.
 */
package com.MelvoTix.World_News;

import android.app.Activity;

/**
 * One ad network's way of showing full-screen ads.
 */
public abstract class InterstitialHelperBase {
	protected abstract boolean canShow(Activity activity);

	protected abstract void onDestroy();

	protected abstract boolean isLoading();

	protected abstract int getPriority();

	protected abstract boolean isEnabled();

	protected abstract boolean isAutoLoad();
}
