/*
 * Stand-in for Firebase Analytics (shrunk fields a, b, c). No analytics backend: one measurement
 * switch, kept in the app's preferences as the service keeps it across starts; both ways of
 * setting it (a.d().a and b.setMeasurementEnabled, chosen by c) reach it, and logEvent writes the
 * event to the log only while it is on.
 */
package com.google.firebase.analytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

public final class FirebaseAnalytics {
	/** The measurement switch. */
	public static final class Measurement {
		private final SharedPreferences prefs;

		Measurement(SharedPreferences prefs) {
			this.prefs = prefs;
		}

		public Measurement d() {
			return this;
		}

		public void a(boolean on) {
			prefs.edit().putBoolean("measurement_enabled", on).apply();
		}

		public void setMeasurementEnabled(boolean on) {
			a(on);
		}

		boolean on() {
			return prefs.getBoolean("measurement_enabled", true);
		}
	}

	public final Measurement a, b;
	/** Whether callers go through b rather than a; both reach the one switch. */
	public boolean c;

	private FirebaseAnalytics(Context context) {
		a = b = new Measurement(context.getSharedPreferences("com.google.firebase.analytics", Context.MODE_PRIVATE));
	}

	public static FirebaseAnalytics getInstance(Context context) {
		// Each call builds a new instance, unlike Firebase Analytics, whose getInstance returns
		// one shared instance.
		return new FirebaseAnalytics(context.getApplicationContext());
	}

	public void logEvent(String name, Bundle params) {
		if (a.on()) {
			// Events are only logged here, while Firebase Analytics uploads them to its service.
			Log.i("FirebaseAnalytics", "Logging event: " + name + " " + params);
		}
	}
}
