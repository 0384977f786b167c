/*
 * Wraps a context and an intent so an activity start can run at once through launch, or later as a
 * Runnable.
 */
package com.MelvoTix.World_News;

import android.content.Context;
import android.content.Intent;

public final class IntentLauncher implements Runnable {
	private final Context context;
	private final Intent intent;

	public IntentLauncher(Context context, Intent intent) {
		this.context = context;
		this.intent = intent;
	}

	/** Starts the intent now, on the calling thread. */
	public static void launch(Context context, Intent intent) {
		new IntentLauncher(context, intent).run();
	}

	@Override
	public void run() {
		// Runs on whichever thread calls run; if the context is not an Activity, the intent needs
		// FLAG_ACTIVITY_NEW_TASK, which this class does not add.
		context.startActivity(intent);
	}
}
