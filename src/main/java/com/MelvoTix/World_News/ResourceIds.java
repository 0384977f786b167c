package com.MelvoTix.World_News;

/**
 * Resource ids the custom views read, under the names they use.
 */
final class ResourceIds {
	static final class Styleable {
		/** The scrim drawable (insetForeground) is at index 0. */
		static final int[] ScrimInsetsFrameLayout = R.styleable.ScrimInsetsFrameLayout;
	}
}
