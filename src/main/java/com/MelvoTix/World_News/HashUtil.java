/*
 * Mixes values into a running seed by multiplying by 37 and adding, so hash(1, 5) is 42 and
 * chained calls make field order matter.
 */
package com.MelvoTix.World_News;

import java.util.Arrays;

/**
 * Folds fields into a hash code, matching the comparisons of equals (arrays by content).
 */
final class HashUtil {
	private static final int ODD_PRIME = 37;

	static int hash(int seed, int value) {
		return ODD_PRIME * seed + value;
	}

	static int hash(int seed, Object[] values) {
		return ODD_PRIME * seed + Arrays.hashCode(values);
	}
}
