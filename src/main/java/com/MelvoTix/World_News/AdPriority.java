/*
 * Holds the priority constants; NONE, zero, is the only one defined.
 */
package com.MelvoTix.World_News;

/**
 * Priorities of the interstitial helpers.
 */
public final class AdPriority {
	public static final int NONE = 0;

	private AdPriority() {}
}
