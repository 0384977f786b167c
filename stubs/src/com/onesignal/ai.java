/*
 * Stand-in for the OneSignal push service's entry point (shrunk name com.onesignal.ai). No push
 * network is rebuilt: it keeps the init builder and the three notification switches, and has one
 * call, d, that delivers a tapped notification to the registered handler.
 */
package com.onesignal;

import android.content.Context;

public final class ai {
	/** In-focus display options; c shows the notification. */
	public static final class k {
		public static final int c = 2;
	}

	/** Receives tapped notifications. */
	public interface i {
		void a(ab result);
	}

	/** Init builder: b the tap handler, i the in-focus display option, f and h flags as set. */
	public static final class a_2 {
		public i b;
		public boolean f, h;
		public int i;
	}

	private static a_2 building, started;
	/** The three switches: receiving notifications, their sound, their vibration. */
	public static boolean subscription = true, sound = true, vibrate = true;

	/** Begins an init builder. */
	public static a_2 b(Context context) {
		// The context is ignored, unlike OneSignal's startInit, which keeps it.
		return building = new a_2();
	}

	/** The builder being set up (a new one if none was begun). */
	public static a_2 c() {
		return building != null ? building : b(null);
	}

	/** Starts the service with the builder; its handler gets the tapped notifications. */
	public static void a(a_2 builder) {
		// This only stores the builder, while OneSignal's init also registers the device for push.
		started = builder;
	}

	public static void c(boolean on) {
		subscription = on;
	}

	public static void b(boolean on) {
		sound = on;
	}

	public static void a(boolean on) {
		vibrate = on;
	}

	/** Delivers a tapped notification with this launch URL (may be null) to the started handler. */
	public static void d(String launchUrl, boolean appInFocus) {
		if (started != null && started.b != null) {
			started.b.a(new ab(new ab.Notification(appInFocus, new ab.Payload(launchUrl))));
		}
	}
}
