/*
 * Stand-in for the support library's DiffUtil (shrunk name android.support.v7.h.c): a longest
 * common subsequence of the items the callback calls the same; the rest are removals and
 * insertions, kept items whose contents differ are changes. Moves are not detected.
 */
package android.support.v7.h;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public final class c {
	private static final int INSERT = 0, REMOVE = 1, CHANGE = 2;

	private c() {
	}

	/** The two lists: a() old size, b() new size, a(o, n) same item, b(o, n) same contents. */
	public abstract static class a {
		public abstract int a();

		public abstract int b();

		public abstract boolean a(int oldPos, int newPos);

		public abstract boolean b(int oldPos, int newPos);
	}

	/** The updates that turn the old list into the new one, as {type, start, count} ranges in order. */
	public static class b {
		final List<int[]> ops = new ArrayList<>();

		void add(int type, int pos) {
			int[] last = ops.isEmpty() ? null : ops.get(ops.size() - 1);
			if (last != null && last[0] == type && pos == (type == REMOVE ? last[1] : last[1] + last[2])) {
				last[2]++;
			} else {
				ops.add(new int[] {type, pos, 1});
			}
		}

		public void a(RecyclerView.Adapter adapter) {
			for (int[] op : ops) {
				if (op[0] == INSERT) {
					adapter.notifyItemRangeInserted(op[1], op[2]);
				} else if (op[0] == REMOVE) {
					adapter.notifyItemRangeRemoved(op[1], op[2]);
				} else {
					// No change payload is passed here, whereas the library's DiffUtil passes the
					// callback's getChangePayload result with each change.
					adapter.notifyItemRangeChanged(op[1], op[2]);
				}
			}
		}
	}

	public static b a(a callback, boolean detectMoves) {
		int oldSize = callback.a(), newSize = callback.b();
		// lcs[i][j]: common length of old items from i and new items from j
		int[][] lcs = new int[oldSize + 1][newSize + 1];
		// Fills a full table with one entry per pair of old and new positions, whereas the
		// library's DiffUtil builds no such table.
		for (int i = oldSize - 1; i >= 0; i--) {
			for (int j = newSize - 1; j >= 0; j--) {
				lcs[i][j] = callback.a(i, j) ? lcs[i + 1][j + 1] + 1 : Math.max(lcs[i + 1][j], lcs[i][j + 1]);
			}
		}
		b result = new b();
		int i = 0, j = 0, pos = 0;
		while (i < oldSize || j < newSize) {
			if (i < oldSize && j < newSize && callback.a(i, j)) {
				if (!callback.b(i, j)) {
					result.add(CHANGE, pos);
				}
				i++;
				j++;
				pos++;
			} else if (j < newSize && (i == oldSize || lcs[i][j + 1] >= lcs[i + 1][j])) {
				result.add(INSERT, pos++);
				j++;
			} else {
				result.add(REMOVE, pos);
				i++;
			}
		}
		return result;
	}
}
