/*
 * Stand-in for the support library's SwipeRefreshLayout (android.support.v4.widget): a downward
 * pull past 64dp while its child can't scroll up starts refreshing and calls the listener; while
 * refreshing a small spinner shows at the top.
 */
package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class SwipeRefreshLayout extends FrameLayout {
	public interface OnRefreshListener {
		void onRefresh();
	}

	private final int slop, threshold;
	private OnRefreshListener listener;
	private ProgressBar spinner;
	private boolean refreshing, pulling;
	private float downY;

	public SwipeRefreshLayout(Context context) {
		this(context, null);
	}

	public SwipeRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		slop = ViewConfiguration.get(context).getScaledTouchSlop();
		threshold = (int) (64 * getResources().getDisplayMetrics().density);
	}

	public void setOnRefreshListener(OnRefreshListener l) {
		listener = l;
	}

	public boolean isRefreshing() {
		return refreshing;
	}

	public void setRefreshing(boolean refreshing) {
		this.refreshing = refreshing;
		if (spinner == null && refreshing) {
			spinner = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleSmall);
			addView(spinner, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
					Gravity.TOP | Gravity.CENTER_HORIZONTAL));
		}
		if (spinner != null) {
			spinner.setVisibility(refreshing ? VISIBLE : GONE);
		}
	}

	private boolean childAtTop() {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child != spinner) {
				return !child.canScrollVertically(-1);
			}
		}
		return true;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		track(ev);
		return pulling;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		track(ev);
		return true;
	}

	private void track(MotionEvent ev) {
		float dy = ev.getY() - downY;
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downY = ev.getY();
				pulling = false;
				break;
			case MotionEvent.ACTION_MOVE:
				if (!pulling && !refreshing && dy > slop && childAtTop()) {
					// Nothing is drawn while pulling, whereas the library's SwipeRefreshLayout
					// drags its spinner circle down with the finger.
					pulling = true;
				}
				break;
			case MotionEvent.ACTION_UP:
				// Compares raw finger travel with 64dp, whereas the library's SwipeRefreshLayout
				// first halves the travel by its drag rate, so the finger must move about twice as
				// far there.
				if (pulling && dy > threshold) {
					setRefreshing(true);
					if (listener != null) {
						listener.onRefresh();
					}
				}
				pulling = false;
				break;
			case MotionEvent.ACTION_CANCEL:
				pulling = false;
				break;
		}
	}
}
