/*
 * Holds palettes in slots 0 to capacity-1, with the slot array allocated only on the first store.
 * size is one past the highest key given a non-null palette and bounds reads, so getPalette
 * returns null for unset, out-of-range or not-yet-allocated keys.
 */
package com.MelvoTix.World_News;

import java.util.Arrays;

/**
 * A simple flat array of palettes, keyed by an int
 */
public final class SwatchSparseArray implements PaletteCache {

	int size;
	private int capacity;
	android.support.v7.d.b[] swatches;

	public SwatchSparseArray() {
		this(10);
	}

	public SwatchSparseArray(int requiredCapacity) {
		capacity = requiredCapacity;
	}

	@Override
	public android.support.v7.d.b getPalette(int key) {
		if (key < 0 || key >= size || swatches == null) {
			return null;
		}
		return swatches[key];
	}

	@Override
	public void setPalette(int key, android.support.v7.d.b palette) {
		// Keys outside 0 to capacity-1 are dropped silently. With capacity 10, setPalette(3, p)
		// makes size 4, and getPalette(1) is then null; setPalette(3, null) clears the slot but
		// leaves size at 4.
		if (key < 0 || key >= capacity) {
			return;
		}

		if (swatches == null) {
			swatches = new android.support.v7.d.b[capacity];
		}

		swatches[key] = palette;
		if (palette != null && key >= size) {
			size = key + 1;
		}
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == this)
			return true;
		if (obj == null)
			return false;
		if (!getClass().equals(obj.getClass()))
			return false;
		final SwatchSparseArray other = (SwatchSparseArray) obj;
		// Capacity is not compared, but Arrays.equals checks array length, and an unallocated
		// array differs from an allocated empty one.
		return EqualsUtil.equal(size, other.size)
				&& Arrays.equals(swatches, other.swatches);
	}

	@Override
	public int hashCode() {
		int hashCode = 23;
		hashCode = HashUtil.hash(hashCode, size);
		hashCode = HashUtil.hash(hashCode, swatches);
		return hashCode;
	}

	@Override
	public String toString() {
		String desc = getClass().getName() + "{";
		for (int i = 0; i < size; i++) {
			if (i > 0) {
				desc += ", ";
			}
			if (swatches[i] == null) {
				desc += i + ":null";
			} else {
				desc += i + ":" + swatches[i].toString();
			}
		}
		return desc + "}";
	}
}
