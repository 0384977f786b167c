/*
 * Pool that creates SwatchSparseArray objects of one fixed capacity and empties them on clear, so
 * a reused array holds no palettes.
 */
package com.MelvoTix.World_News;

import android.support.v7.widget.RecyclerView;

/**
 * Pool of {@link SwatchSparseArray} instances.
 */
public final class SparseArrayAdapter extends ObjectPool {

	public RecyclerView.AdapterDataObserver dataObserver;
	private int capacity;

	/** Pools arrays that hold palettes under the keys 0 to capacity-1. */
	public SparseArrayAdapter(int capacity) {
		this.capacity = capacity;
	}

	@Override
	protected Object create() {
		return new SwatchSparseArray(capacity);
	}

	@Override
	protected Object[] newArray(int size) {
		return new SwatchSparseArray[size];
	}

	@Override
	protected void clear(Object item) {
		SwatchSparseArray swatchSparseArray = (SwatchSparseArray) item;
		if (swatchSparseArray.swatches != null) {
			// Nulls slots from size-1 down to 0 and leaves size at 0, so getPalette returns null
			// for every key afterwards; the slot array itself is kept for reuse.
			while (swatchSparseArray.size > 0) {
				swatchSparseArray.swatches[--swatchSparseArray.size] = null;
			}
		}
	}
}
