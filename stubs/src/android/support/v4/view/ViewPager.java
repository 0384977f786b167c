/*
 * Stand-in for the support library's ViewPager (android.support.v4.view): pages side by side, the
 * current one in view and those within the offscreen limit kept; a horizontal swipe past half a page
 * or a fling moves to the next or previous page. e is its page-change listener.
 */
package android.support.v4.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public class ViewPager extends FrameLayout {
	/** Page-change listener: a(position, offset) while dragging, a(position) on selection, b(state). */
	public interface e {
		void a(int position, float offset);

		void a(int position);

		void b(int state);
	}

	private final Map<Integer, Object> pages = new TreeMap<>();
	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			// Every page is dropped and made anew on any data change, whereas the library's
			// ViewPager asks getItemPosition of each kept page and recreates only those that moved
			// or went away.
			dropPages();
			select(current);
		}
	};
	private final int slop, minFling;
	private PagerAdapter adapter;
	private e listener;
	private int current, limit = 1;
	private float downX, downY;
	private boolean dragging;

	public ViewPager(Context context) {
		this(context, null);
	}

	public ViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		ViewConfiguration vc = ViewConfiguration.get(context);
		slop = vc.getScaledTouchSlop();
		minFling = vc.getScaledMinimumFlingVelocity();
	}

	public void setAdapter(PagerAdapter a) {
		if (adapter != null) {
			adapter.observers.unregisterObserver(observer);
			dropPages();
		}
		adapter = a;
		current = 0;
		if (a != null) {
			a.observers.registerObserver(observer);
			populate();
		}
	}

	public PagerAdapter getAdapter() {
		return adapter;
	}

	public void setOffscreenPageLimit(int pages) {
		limit = Math.max(1, pages);
		populate();
	}

	public void setOnPageChangeListener(e l) {
		listener = l;
	}

	public int getCurrentItem() {
		return current;
	}

	/** Shows page item (kept within the pages the adapter has); smooth makes no difference here. */
	public void a(int item, boolean smooth) {
		select(item);
	}

	private int count() {
		return adapter == null ? 0 : adapter.getCount();
	}

	private void select(int item) {
		item = Math.max(0, Math.min(item, count() - 1));
		boolean changed = item != current;
		current = item;
		populate();
		if (changed && listener != null) {
			listener.a(item);
		}
	}

	private void dropPages() {
		for (Map.Entry<Integer, Object> page : pages.entrySet()) {
			adapter.destroyItem(this, page.getKey(), page.getValue());
		}
		pages.clear();
	}

	/** Drops the pages outside the offscreen limit and makes the missing ones within it. */
	private void populate() {
		int n = count();
		for (Iterator<Map.Entry<Integer, Object>> it = pages.entrySet().iterator(); it.hasNext();) {
			Map.Entry<Integer, Object> page = it.next();
			if (page.getKey() >= n || Math.abs(page.getKey() - current) > limit) {
				adapter.destroyItem(this, page.getKey(), page.getValue());
				it.remove();
			}
		}
		for (int p = Math.max(0, current - limit); p < Math.min(n, current + limit + 1); p++) {
			if (!pages.containsKey(p)) {
				pages.put(p, adapter.instantiateItem(this, p));
			}
		}
		if (pages.containsKey(current)) {
			adapter.setPrimaryItem(this, current, pages.get(current));
		}
		requestLayout();
		scrollTo(current * getWidth(), 0);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int w = r - l;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			for (Map.Entry<Integer, Object> page : pages.entrySet()) {
				if (adapter.isViewFromObject(child, page.getValue())) {
					child.layout(page.getKey() * w, 0, (page.getKey() + 1) * w, b - t);
				}
			}
		}
		if (!dragging) {
			scrollTo(current * w, 0);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		track(ev);
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (count() == 0) {
			return false;
		}
		track(ev);
		return true;
	}

	private void track(MotionEvent ev) {
		float dx = ev.getX() - downX;
		int w = getWidth();
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downX = ev.getX();
				downY = ev.getY();
				dragging = false;
				break;
			case MotionEvent.ACTION_MOVE:
				if (!dragging && Math.abs(dx) > slop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
					dragging = true;
					if (listener != null) {
						listener.b(1);
					}
				}
				if (dragging && w > 0) {
					int x = (int) Math.max(0, Math.min(current * w - dx, (count() - 1) * w));
					scrollTo(x, 0);
					if (listener != null) {
						listener.a(x / w, (x % w) / (float) w);
					}
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (dragging) {
					dragging = false;
					// Average speed over the whole gesture, in pixels per second, whereas the
					// library's ViewPager measures the velocity at release with a VelocityTracker.
					float speed = dx * 1000 / Math.max(1, ev.getEventTime() - ev.getDownTime());
					boolean turn = Math.abs(dx) > w / 2 || Math.abs(speed) > minFling;
					select(turn ? current + (dx < 0 ? 1 : -1) : current);
					scrollTo(current * w, 0);
					if (listener != null) {
						// Goes straight to idle (0) with the page already snapped into place,
						// whereas the library's ViewPager reports settling (2) while it animates
						// to the page.
						listener.b(0);
					}
				}
				break;
		}
	}
}
