/*
 * Stand-in for the support library's FragmentStatePagerAdapter (android.support.v4.app): each page
 * is the fragment getItem makes, added into the pager's container through the platform fragment
 * manager and removed when the pager drops it; only the current page's menu shows.
 */
package android.support.v4.app;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

public abstract class FragmentStatePagerAdapter extends PagerAdapter {
	private final android.app.FragmentManager fm;
	private Fragment primary;

	public FragmentStatePagerAdapter(FragmentManager fm) {
		this.fm = fm.a;
	}

	public abstract Fragment getItem(int position);

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Every call makes a new fragment from getItem with no saved state, whereas the support
		// adapter restores the state it saved when the page was dropped.
		Fragment f = getItem(position);
		f.setMenuVisibility(false);
		fm.beginTransaction().add(container.getId(), f).commitNowAllowingStateLoss();
		return f;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// After the activity's destruction its fragments are already gone.
		if (!fm.isDestroyed()) {
			fm.beginTransaction().remove((Fragment) object).commitNowAllowingStateLoss();
		}
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		if (object != primary) {
			if (primary != null) {
				primary.setMenuVisibility(false);
			}
			primary = (Fragment) object;
			primary.setMenuVisibility(true);
		}
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return ((Fragment) object).getView() == view;
	}
}
