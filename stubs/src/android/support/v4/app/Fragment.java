/*
 * Stand-in for the support library's Fragment (android.support.v4.app): the platform fragment,
 * so pages keep getActivity(), getArguments() and onCreateView; isMenuVisible tells whether its
 * menu items show (a pager shows only its current page's).
 */
package android.support.v4.app;

public class Fragment extends android.app.Fragment {
	private boolean menuVisible = true;

	@Override
	public void setMenuVisibility(boolean visible) {
		super.setMenuVisibility(visible);
		menuVisible = visible;
	}

	public boolean isMenuVisible() {
		return menuVisible;
	}
}
