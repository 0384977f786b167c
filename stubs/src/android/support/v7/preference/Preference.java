/*
 * Stand-in for the support library's Preference (android.support.v7.preference): only its change
 * listener interface b, which the app's settings fragment hangs on a platform preference.
 */
package android.support.v7.preference;

public class Preference {
	/** Change listener: returns whether the new value is kept. */
	public interface b {
		/**
		 * Only the new value is passed here, whereas the library's change listener also receives
		 * the Preference.
		 */
		boolean a(Object newValue);
	}
}
