/*
 * Sets up push-notification handling through the OneSignal library and keeps three notification
 * switches in step with the default shared preferences. init must run first: it stores the context
 * in a static field, registers the handler on the builder, and applies the preferences once before
 * listening for changes. The handler later uses the stored context to start activities. When the
 * handler runs, it tries a web link, then a named in-app activity, and otherwise may fall back to
 * the app's launch intent.
 */
package com.MelvoTix.World_News;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;

public final class NotificationSetup {
	/**
	 * Kept in a static field because SharedPreferences holds registered listeners only weakly;
	 * without this strong reference the listener could be garbage collected and stop firing.
	 */
	private static SharedPreferences.OnSharedPreferenceChangeListener preferenceListener;

	/**
	 * Compares className case-insensitively with each entry of the string array resource and joins
	 * the package name with the entry as spelled in the resource. For example, with package
	 * com.example.app and an entry NewsActivity, the input newsactivity returns
	 * com.example.app.NewsActivity. The first match wins.
	 */
	static String resolveActivityClass(Context context, String className) {
		final int[] ids = new int[] {
				R.array.activity_000_classes,
		};
		for (int resId: ids) {
			for (String s: context.getResources().getStringArray(resId)) {
				if (s.equalsIgnoreCase(className)) {
					return context.getPackageName() + "." + s;
				}
			}
		}
		return "";
	}

	private static Context appContext;
	/**
	 * Handler set on the builder in init; it reads a link string from the result and picks a
	 * destination by its prefix.
	 */
	private static final com.onesignal.ai.i notificationHandler = new com.onesignal.ai.i() {
			@Override
			public void a(com.onesignal.ab result) {
				// See if the notification should open a specified Activity
				if (result.a != null && result.a.d != null) {
					// An empty or null link skips both prefix branches and drops to the default
					// launch below.
					String uri = result.a.d.k;
					if (uri != null && !uri.isEmpty()) {
						if (uri.startsWith("http")) {
							// Open the URL in a browser
							Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
							// appContext need not be an Activity, and starting an activity from
							// such a context requires NEW_TASK; the return skips the default
							// launch.
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							appContext.startActivity(intent);
							return;
						}

						if (uri.startsWith("andromo://")) {
							// split with limit 2 keeps everything after the first "://" as the
							// class part, even if that part holds another "://".
							String className = resolveActivityClass(appContext, uri.split("://", 2)[1]);
							try {
								Class<?> activityClass = appContext.getClassLoader().loadClass(className);
								// Rejects classes that are not Activities; that case, or any throw
								// from the load, falls through to the default launch.
								if (Activity.class.isAssignableFrom(activityClass)) {
									Intent intent = new Intent(appContext, activityClass);
									intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
									appContext.startActivity(intent);
									return;
								}
							} catch (Throwable ex) {
								// Fall through to the default behavior
							}
						}
					}
				}

				// Default behavior - launch main activity
				if (!result.a.a) {
					// getLaunchIntentForPackage returns null when the package has no launcher
					// activity, and then nothing is started.
					Intent launchIntent = appContext.getPackageManager().getLaunchIntentForPackage(appContext.getPackageName());
					if (launchIntent != null) {
						launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
						appContext.startActivity(launchIntent);
					}
				}
			}
		};

	/**
	 * Builder fields are all set before the builder is passed to ai.a. Preferences are applied
	 * once before the listener is registered, so current values take effect without waiting for a
	 * change.
	 */
	public static void init(Context context) {
		// Save context
		appContext = context;

		// Configure OneSignal
		final com.onesignal.ai.a_2 builder = com.onesignal.ai.b(context);
		builder.b = notificationHandler;
		com.onesignal.ai.c().h = false;
		builder.i = com.onesignal.ai.k.c;
		builder.f = true;
		com.onesignal.ai.a(builder);

		// Watch preference changes
		final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
		applyPreferences(prefs);
		preferenceListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
			@Override
			public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
				// Fires on a change to any key, not only the three notification keys, and simply
				// re-applies all three.
				applyPreferences(prefs);
			}
		};
		prefs.registerOnSharedPreferenceChangeListener(preferenceListener);
	}

	/**
	 * Each switch defaults to true when its key is unset, and each value goes to its own library
	 * call.
	 */
	private static void applyPreferences(SharedPreferences prefs) {
		// Notification stuff
		final boolean notificationEnabled = prefs.getBoolean("notification_enabled", true);
		final boolean notificationSound = prefs.getBoolean("notification_sound", true);
		final boolean notificationVibrate = prefs.getBoolean("notification_vibrate", true);
		com.onesignal.ai.c(notificationEnabled);
		com.onesignal.ai.b(notificationSound);
		com.onesignal.ai.a(notificationVibrate);
	}
}
