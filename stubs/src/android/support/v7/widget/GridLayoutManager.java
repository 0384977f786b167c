/*
 * Stand-in for the support library's GridLayoutManager (android.support.v7.widget): the number of
 * columns RecyclerView lays its rows out in.
 */
package android.support.v7.widget;

import android.content.Context;

public class GridLayoutManager extends RecyclerView.LayoutManager {
	private final int spanCount;

	public GridLayoutManager(Context context, int spanCount) {
		// No check is made here, whereas the library's GridLayoutManager throws for a span count
		// below 1.
		this.spanCount = spanCount;
	}

	public int getSpanCount() {
		return spanCount;
	}
}
