/*
 * Handles a change to the analytics preference. It first logs the new on or off state as an event
 * through AnalyticsTracker. Then, if AnalyticsTracker holds a FirebaseAnalytics instance, it
 * switches measurement to match. It always returns true, so the preference accepts the new value.
 */
package com.MelvoTix.World_News;

import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceFragmentCompat;

import com.google.firebase.analytics.FirebaseAnalytics;

final class AnalyticsToggleListener implements Preference.b {


    final PreferenceFragmentCompat fragment;

    AnalyticsToggleListener(PreferenceFragmentCompat fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean a(Object newValue) {
        // Unboxing throws if newValue is null, and the cast throws if it is anything other than a
        // Boolean.
        boolean isOn = (Boolean) newValue;
        AnalyticsTracker.trackEvent("Analytics", isOn ? "Enabled in Prefs" : "Disabled in Prefs");
        if (AnalyticsTracker.firebaseAnalytics != null) {
            FirebaseAnalytics analytics = AnalyticsTracker.firebaseAnalytics;
            // Switches analytics collection on or off to match the preference.
            if (analytics.c) {
                analytics.b.setMeasurementEnabled(isOn);
            } else {
                analytics.a.d().a(isOn);
            }
        }
        return true;
    }
}
