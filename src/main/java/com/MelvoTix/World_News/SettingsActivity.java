/*
 * Hosts one preference fragment that fills the activity's content view. The fragment inflates the
 * settings resource and routes changes of the analytics_enabled switch to an
 * AnalyticsToggleListener built for it.
 */
package com.MelvoTix.World_News;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.preference.PreferenceFragmentCompat;

/**
 * Settings screen: the notification switches (NotificationSetup watches their preferences) and the
 * analytics switch, whose change goes through {@link AnalyticsToggleListener}.
 */
public class SettingsActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// After a configuration change the fragment manager restores the fragment itself, so the
		// fragment is only added on a fresh start.
		if (savedInstanceState == null) {
			getFragmentManager().beginTransaction().replace(android.R.id.content, new SettingsFragment()).commit();
		}
	}

	/** Shows res/xml/settings.xml. */
	public static class SettingsFragment extends PreferenceFragmentCompat {
		@Override
		public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
			addPreferencesFromResource(R.xml.settings);
			final AnalyticsToggleListener listener = new AnalyticsToggleListener(this);
			// Whatever listener.a returns becomes the change listener's result, which decides
			// whether the new value is stored.
			findPreference("analytics_enabled").setOnPreferenceChangeListener((preference, newValue) -> listener.a(newValue));
		}
	}
}
