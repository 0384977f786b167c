/*
 * Stand-in for the support library's RecyclerView (android.support.v7.widget): keeps one bound
 * holder per adapter row (rebound on every adapter notification), lays the rows out in a grid of
 * the layout manager's span count with the decorations' offsets, and scrolls vertically by drag.
 */
package android.support.v7.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends ViewGroup {
	public abstract static class Adapter<VH extends ViewHolder> {
		private final List<AdapterDataObserver> observers = new ArrayList<>();

		public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

		public abstract void onBindViewHolder(VH holder, int position);

		public abstract int getItemCount();

		public int getItemViewType(int position) {
			return 0;
		}

		public void registerAdapterDataObserver(AdapterDataObserver observer) {
			observers.add(observer);
		}

		public void unregisterAdapterDataObserver(AdapterDataObserver observer) {
			observers.remove(observer);
		}

		public void notifyDataSetChanged() {
			for (AdapterDataObserver o : new ArrayList<>(observers)) {
				o.onChanged();
			}
		}

		public void notifyItemRangeInserted(int start, int count) {
			// Rebinds every row, as each notify call does here, whereas the library's RecyclerView
			// updates just the given range and animates it.
			notifyDataSetChanged();
		}

		public void notifyItemRangeRemoved(int start, int count) {
			notifyDataSetChanged();
		}

		public void notifyItemRangeChanged(int start, int count) {
			notifyDataSetChanged();
		}

		public void notifyItemMoved(int from, int to) {
			notifyDataSetChanged();
		}
	}

	public abstract static class ViewHolder {
		public final View itemView;
		int position = -1, viewType;

		public ViewHolder(View itemView) {
			this.itemView = itemView;
		}

		/** The row this holder is bound to, or -1 once it left the list. */
		public final int getAdapterPosition() {
			return position;
		}
	}

	public abstract static class AdapterDataObserver {
		public void onChanged() {
		}
	}

	public abstract static class ItemDecoration {
		public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
			outRect.setEmpty();
		}
	}

	public static class State {
	}

	public abstract static class LayoutManager {
	}

	private final List<ViewHolder> holders = new ArrayList<>();
	private final List<ItemDecoration> decorations = new ArrayList<>();
	private final List<Rect> frames = new ArrayList<>();
	private final State state = new State();
	private final AdapterDataObserver observer = new AdapterDataObserver() {
		@Override
		public void onChanged() {
			bindRows();
		}
	};
	private final int slop;
	private Adapter adapter;
	private LayoutManager layout;
	private int contentHeight;
	private float downY, lastY;
	private boolean dragging;

	public RecyclerView(Context context) {
		this(context, null);
	}

	public RecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		slop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setAdapter(Adapter a) {
		if (adapter != null) {
			adapter.unregisterAdapterDataObserver(observer);
		}
		while (!holders.isEmpty()) {
			drop(holders.size() - 1);
		}
		adapter = a;
		if (a != null) {
			a.registerAdapterDataObserver(observer);
		}
		bindRows();
	}

	public Adapter getAdapter() {
		return adapter;
	}

	public void setLayoutManager(LayoutManager lm) {
		layout = lm;
		requestLayout();
	}

	public void addItemDecoration(ItemDecoration decoration) {
		decorations.add(decoration);
		requestLayout();
	}

	private void drop(int index) {
		ViewHolder h = holders.remove(index);
		h.position = -1;
		removeView(h.itemView);
	}

	/** Binds a holder to every row: holders of the same view type are reused, others made anew. */
	@SuppressWarnings("unchecked")
	private void bindRows() {
		int n = adapter == null ? 0 : adapter.getItemCount();
		while (holders.size() > n) {
			drop(holders.size() - 1);
		}
		for (int i = 0; i < n; i++) {
			int type = adapter.getItemViewType(i);
			ViewHolder h = i < holders.size() ? holders.get(i) : null;
			if (h != null && h.viewType != type) {
				drop(i);
				h = null;
			}
			if (h == null) {
				h = adapter.onCreateViewHolder(this, type);
				h.viewType = type;
				holders.add(i, h);
				addView(h.itemView, i);
			}
			h.position = i;
			adapter.onBindViewHolder(h, i);
		}
		requestLayout();
		invalidate();
	}

	@Override
	protected void onMeasure(int widthSpec, int heightSpec) {
		List<Rect> offsets = new ArrayList<>();
		Rect r = new Rect();
		for (ViewHolder h : holders) {
			Rect o = new Rect();
			for (ItemDecoration d : decorations) {
				d.getItemOffsets(r, h.itemView, this, state);
				o.set(o.left + r.left, o.top + r.top, o.right + r.right, o.bottom + r.bottom);
			}
			offsets.add(o);
		}
		int width = MeasureSpec.getSize(widthSpec);
		// Without a GridLayoutManager the rows fill a single column, whereas the library's
		// RecyclerView lays out nothing until a layout manager is set.
		int span = layout instanceof GridLayoutManager ? Math.max(1, ((GridLayoutManager) layout).getSpanCount()) : 1;
		int column = (width - getPaddingLeft() - getPaddingRight()) / span;
		int rowTop = getPaddingTop(), rowHeight = 0;
		frames.clear();
		for (int i = 0; i < holders.size(); i++) {
			View child = holders.get(i).itemView;
			Rect o = offsets.get(i);
			if (i > 0 && i % span == 0) {
				rowTop += rowHeight;
				rowHeight = 0;
			}
			LayoutParams lp = child.getLayoutParams();
			child.measure(MeasureSpec.makeMeasureSpec(Math.max(0, column - o.left - o.right), MeasureSpec.EXACTLY),
					lp != null && lp.height >= 0 ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
							: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			int left = getPaddingLeft() + (i % span) * column + o.left, top = rowTop + o.top;
			frames.add(new Rect(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight()));
			rowHeight = Math.max(rowHeight, o.top + child.getMeasuredHeight() + o.bottom);
		}
		contentHeight = rowTop + rowHeight + getPaddingBottom();
		setMeasuredDimension(width, resolveSize(contentHeight, heightSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		for (int i = 0; i < frames.size() && i < holders.size(); i++) {
			Rect f = frames.get(i);
			holders.get(i).itemView.layout(f.left, f.top, f.right, f.bottom);
		}
		scrollTo(0, clamp(getScrollY()));
	}

	private int clamp(int y) {
		return Math.max(0, Math.min(y, contentHeight - getHeight()));
	}

	@Override
	public boolean canScrollVertically(int direction) {
		return direction < 0 ? getScrollY() > 0 : getScrollY() < clamp(Integer.MAX_VALUE);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downY = lastY = ev.getY();
			dragging = false;
		} else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(ev.getY() - downY) > slop) {
			dragging = true;
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
			// Scrolling stops when the finger lifts, whereas the library's RecyclerView keeps
			// flinging after release.
			scrollTo(0, clamp(getScrollY() + (int) (lastY - ev.getY())));
		}
		lastY = ev.getY();
		return true;
	}
}
