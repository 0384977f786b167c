/*
 * Aliases EntryCursorAdapter's click and long-click listener interfaces without adding methods, so
 * a screen implementing either is also the adapter's listener.
 */
package com.MelvoTix.World_News;

/**
 * The list screen's callbacks for feed rows, under the names the screens implement. They are the
 * adapter's own listener types.
 */
public final class FeedItemCallbacks {
	public interface ItemClickListener extends EntryCursorAdapter.OnEntryClickListener {
	}

	public interface ItemShareListener extends EntryCursorAdapter.OnEntryLongClickListener {
	}

	private FeedItemCallbacks() {}
}
