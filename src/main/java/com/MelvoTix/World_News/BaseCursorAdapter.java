/*
 * Binds each cursor row, built into a ListItem by the subclass, to a ListItemBinding row whose
 * layout comes from the layout constant. All positions share one cursor: getCursorAt moves it
 * before each build, so a built item must read its values at once. Swapping cursors either
 * refreshes everything or hands both cursors and their counts to calculateDiff.
 */
package com.MelvoTix.World_News;

import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.MelvoTix.World_News.databinding.ListItemBinding;

/**
 * Shows the rows of a cursor through row bindings. A new cursor is compared with the old one, so
 * that only the rows that changed are bound again.
 */
public abstract class BaseCursorAdapter extends RecyclerView.Adapter<BindingViewHolder> {
	/** While false the list shows no rows. */
	protected boolean enabled;
	/** Holds the colour of the rows. */
	protected final ColorDrawable colorHolder = new ColorDrawable();
	/** The thumbnails' aspect ratio, as "width:height". */
	protected Object imageOptions;
	/** Lines of summary a row shows at most. */
	protected int textOptions = 3;
	protected final IntConstant layout;
	private Cursor cursor;

	protected BaseCursorAdapter(IntConstant layout, String imageAspectRatio) {
		this.layout = layout;
		this.imageOptions = imageAspectRatio;
	}

	protected abstract android.support.v7.h.c.b calculateDiff(Cursor first, Cursor second, int newSize, int oldSize);

	public abstract ListItem buildItem(Context context, Cursor c, int position);

	/** The cursor moved to the position's row, or null when there is none. */
	public Cursor getCursorAt(int position) {
		// moveToPosition fails for positions outside the rows, which yields null rather than a
		// stale row.
		return cursor != null && cursor.moveToPosition(position) ? cursor : null;
	}

	/** Shows the new cursor's rows; the caller keeps closing the old cursor. */
	public void swapCursor(Cursor newCursor) {
		Cursor oldCursor = cursor;
		cursor = newCursor;
		// A closed old cursor can no longer be read for comparison, and a null on either side
		// leaves nothing to compare, so the whole list refreshes.
		if (oldCursor == null || newCursor == null || oldCursor.isClosed()) {
			notifyDataSetChanged();
		} else {
			// Sizes go new first, then old, the order FeedDiffCallback's constructor takes.
			calculateDiff(oldCursor, newCursor, newCursor.getCount(), oldCursor.getCount()).a(this);
		}
	}

	@Override
	public int getItemCount() {
		// enabled gates only the count; a disabled adapter still keeps the swapped cursor.
		return enabled && cursor != null && !cursor.isClosed() ? cursor.getCount() : 0;
	}

	@Override
	public int getItemViewType(int position) {
		// Every row reports the same type, so the viewType reaching onCreateViewHolder is always
		// layout.value.
		return layout.value;
	}

	@Override
	public BindingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new BindingViewHolder(ListItemBinding.inflate(LayoutInflater.from(parent.getContext()), viewType, parent));
	}

	@Override
	public void onBindViewHolder(BindingViewHolder holder, int position) {
		// buildItem receives a null cursor when the position has no row.
		holder.binding.a(ListItemBinding.ITEM, buildItem(holder.itemView.getContext(), getCursorAt(position), position));
	}
}
