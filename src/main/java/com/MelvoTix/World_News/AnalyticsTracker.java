/*
 * Static bridge from the screens to Firebase Analytics, holding one shared instance that is set
 * elsewhere.
 */
package com.MelvoTix.World_News;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Reports the app's events to Firebase Analytics; the Application class sets the instance.
 */
final class AnalyticsTracker {
	static FirebaseAnalytics firebaseAnalytics;

	private AnalyticsTracker() {}

	/** Logs an event named by the category with the action as parameter; nothing without an instance. */
	static void trackEvent(String category, String action) {
		// Until the instance is set, events are dropped without error; each call sends the
		// category as the event name with a single action parameter.
		if (firebaseAnalytics != null) {
			Bundle params = new Bundle();
			params.putString("action", action);
			firebaseAnalytics.logEvent(category, params);
		}
	}
}
