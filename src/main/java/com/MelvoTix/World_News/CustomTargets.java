/*
 * Builds eight c objects from one of two fixed arrays and a band of three values centred on each
 * level and clamped to 0..1.
 */
package com.MelvoTix.World_News;

import android.support.v7.d.c;

/**
 * Eight palette targets: four lightness bands (lightest first), each vibrant then muted. They are
 * not exclusive, so neighbouring bands may share a swatch.
 */
public class CustomTargets {
	public static final c FIRST = target(0.8f, true), SECOND = target(0.8f, false),
			THIRD = target(0.6f, true), FOURTH = target(0.6f, false),
			FIFTH = target(0.4f, true), SIXTH = target(0.4f, false),
			SEVENTH = target(0.2f, true), EIGHTH = target(0.2f, false);

	private static c target(float lightness, boolean vibrant) {
		// For 0.8 the band is {0.6, 0.8, 1.0}; for 0.2 it is {0.0, 0.2, 0.4}.
		return new c(vibrant ? new float[]{0.35f, 1f, 1f} : new float[]{0f, 0.3f, 0.4f},
				new float[]{Math.max(0f, lightness - 0.2f), lightness, Math.min(1f, lightness + 0.2f)}, false);
	}
}
