/*
 * Stand-in for the support library's PreferenceFragmentCompat: the platform PreferenceFragment,
 * which calls onCreatePreferences
 * (with no root key) from onCreate.
 */
package android.support.v7.preference;

import android.os.Bundle;
import android.preference.PreferenceFragment;

public abstract class PreferenceFragmentCompat extends PreferenceFragment {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		onCreatePreferences(savedInstanceState, null);
	}

	public abstract void onCreatePreferences(Bundle savedInstanceState, String rootKey);
}
