/*
 * Stand-in for the support library's PagerAdapter (android.support.v4.view): makes and drops the
 * pages a ViewPager shows and tells the pager when its data changed.
 */
package android.support.v4.view;

import android.database.DataSetObservable;
import android.view.View;
import android.view.ViewGroup;

public abstract class PagerAdapter {
	final DataSetObservable observers = new DataSetObservable();

	public abstract int getCount();

	public Object instantiateItem(ViewGroup container, int position) {
		throw new UnsupportedOperationException("instantiateItem not overridden");
	}

	public void destroyItem(ViewGroup container, int position, Object object) {
		throw new UnsupportedOperationException("destroyItem not overridden");
	}

	/** Tells which page is the current one. */
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
	}

	public abstract boolean isViewFromObject(View view, Object object);

	public void notifyDataSetChanged() {
		observers.notifyChanged();
	}
}
