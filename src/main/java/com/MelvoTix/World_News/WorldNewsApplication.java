/*
 * Runs once per process before any activity. It calls NotificationSetup.init with the application,
 * then stores the FirebaseAnalytics instance in AnalyticsTracker's static field for later use.
 */
package com.MelvoTix.World_News;

import android.app.Application;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * The app's Application class: sets up push notifications and the analytics instance at start.
 */
public class WorldNewsApplication extends Application {
	@Override
	public void onCreate() {
		super.onCreate();
		NotificationSetup.init(this);
		AnalyticsTracker.firebaseAnalytics = FirebaseAnalytics.getInstance(this);
	}
}
