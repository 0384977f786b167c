/*
 * Looks up a screen's title by its index in the activity_000_titles resource array, the same array
 * the navigation panel lists.
 */
package com.MelvoTix.World_News;

import android.content.Context;

/**
 * Titles of the listed screens, from the titles array beside activity_000_classes.
 */
public final class ActivityTitles {
	/** Returns the title at index, or "" for an index that no screen has (such as -1). */
	public static String getTitle(Context context, int index) {
		String[] titles = context.getResources().getStringArray(R.array.activity_000_titles);
		// With three titles, index 3 or -1 gives an empty string instead of throwing.
		return index >= 0 && index < titles.length ? titles[index] : "";
	}

	private ActivityTitles() {}
}
