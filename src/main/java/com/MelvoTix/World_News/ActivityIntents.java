/*
 * Builds plain explicit intents with no flags or extras for the app's screens; callers such as the
 * Up handler add their own flags before launching.
 */
package com.MelvoTix.World_News;

import android.content.Context;
import android.content.Intent;

/**
 * Builds the intents that open the app's own screens.
 */
public final class ActivityIntents {
	public static Intent createIntent(Context context, Class<?> activityClass) {
		return new Intent(context, activityClass);
	}

	private ActivityIntents() {}
}
