/*
 * Callback that takes the new int index when a change is reported.
 */
package com.MelvoTix.World_News;

public interface IndexListener {
	void onIndexChanged(int index);
}
