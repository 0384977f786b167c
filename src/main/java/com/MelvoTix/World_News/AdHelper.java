/*
 * Abstract contract for one ad network's banner support: subclasses report availability, show an
 * ad in a view, load an ad unit into a container and give their ad type.
 */
package com.MelvoTix.World_News;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * One ad network's way of filling an ad slot.
 */
public abstract class AdHelper {
	protected abstract boolean isAvailable();

	protected abstract boolean showAd(Activity activity, View view);

	/** Loads an ad of the given unit into the container; false when nothing was loaded. */
	public abstract boolean loadAd(Activity activity, ViewGroup adContainer, int index);

	protected abstract int getAdType();
}
