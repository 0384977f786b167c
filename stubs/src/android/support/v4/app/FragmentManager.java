/*
 * Stand-in for the support library's FragmentManager (android.support.v4.app): wraps the
 * activity's platform fragment manager, kept in field a.
 */
package android.support.v4.app;

public class FragmentManager {
	public final android.app.FragmentManager a;

	public FragmentManager(android.app.FragmentManager m) {
		a = m;
	}
}
