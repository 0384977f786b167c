/*
 * Tests push-notification taps, the settings switches and the analytics switch under Robolectric.
 * tap(String, boolean) calls ai.d and returns the activity that call started, or null. settings
 * opens SettingsActivity and returns its fragment once the main looper has run the pending commit.
 * tap(fragment, key) clicks the list row of the named preference.
 */
package com.MelvoTix.World_News;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceFragment;
import android.widget.ListView;

import com.onesignal.ai;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** Push notifications (the Application's init), the settings screen's switches and analytics. */
@RunWith(RobolectricTestRunner.class)
public class NotificationSettingsTest {
	private final Application app = RuntimeEnvironment.getApplication();

	private Intent tap(String launchUrl, boolean appInFocus) {
		ai.d(launchUrl, appInFocus);
		// Returns null when the call started no activity.
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void tapOpensLinkListedScreenOrApp() {
		Intent web = tap("https://example.com/story", false);
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertEquals("https://example.com/story", web.getDataString());
		assertEquals("com.MelvoTix.World_News.Rss_1589068310_f43672c7fb",
				tap("andromo://rss_1589068310_F43672C7FB", false).getComponent().getClassName());
		String launcher = "com.MelvoTix.World_News.Rss_1587754984_e168d1f978";
		assertEquals(launcher, tap(null, false).getComponent().getClassName());
		// A class not in activity_000_classes falls back to the launcher.
		assertEquals(launcher, tap("andromo://SettingsActivity", false).getComponent().getClassName());
		// While the app is in focus nothing is launched.
		assertNull(tap(null, true));
	}

	private PreferenceFragment settings() {
		SettingsActivity activity = Robolectric.setupActivity(SettingsActivity.class);
		shadowOf(Looper.getMainLooper()).idle();
		return (PreferenceFragment) activity.getFragmentManager().findFragmentById(android.R.id.content);
	}

	/** Taps the switch's row in the settings list. */
	private static void tap(PreferenceFragment settings, String key) {
		// Rows are matched by identity with the preference object, and every matching row is
		// clicked. Idling afterwards lets posted work from the change listeners run before the
		// caller asserts.
		ListView list = settings.getView().findViewById(android.R.id.list);
		for (int i = 0; i < list.getCount(); i++) {
			if (list.getItemAtPosition(i) == settings.findPreference(key)) {
				list.performItemClick(null, i, i);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void eachNotificationSwitchReachesPushService() {
		PreferenceFragment settings = settings();
		// The switches start on, so the first tap on each one turns it off, and the fourth tap
		// turns notifications back on. Each check reads the matching static field of ai.
		tap(settings, "notification_enabled");
		assertFalse(ai.subscription);
		tap(settings, "notification_sound");
		assertFalse(ai.sound);
		tap(settings, "notification_vibrate");
		assertFalse(ai.vibrate);
		tap(settings, "notification_enabled");
		assertTrue(ai.subscription);
	}

	@Test
	public void analyticsSwitchStopsAndResumesTheViewsScreensReport() {
		PreferenceFragment settings = settings();
		tap(settings, "analytics_enabled");
		// Logs are cleared after the switch is turned off, so only what the new list screen logs
		// is counted.
		ShadowLog.clear();
		Robolectric.buildActivity(Rss_1587754984_e168d1f978.class).setup();
		assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").isEmpty());
		tap(settings, "analytics_enabled");
		Robolectric.buildActivity(Rss_1587754984_e168d1f978.class).setup();
		// With the switch back on, a new list screen logs exactly one entry, and that entry
		// mentions RSS and the channel title.
		assertEquals(1, ShadowLog.getLogsForTag("FirebaseAnalytics").size());
		assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").get(0).msg.matches(".*RSS.*BBC World.*"));
	}
}
