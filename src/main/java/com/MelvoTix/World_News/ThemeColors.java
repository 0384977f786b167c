/*
 * One mutable static field that any code may read or overwrite, with no guard.
 */
package com.MelvoTix.World_News;

/**
 * Colours chosen for the app at run time. 0 means none was chosen, and the theme's colour is used.
 */
public final class ThemeColors {
	public static int primary;

	private ThemeColors() {}
}
