/*
 * Stand-in for the support library's LoaderManager (android.support.v4.app): the loaders of one
 * activity, which FragmentActivity starts, stops and resets with the activity.
 */
package android.support.v4.app;

import android.os.Bundle;
import android.support.v4.content.e;

/**
 * This stub has only initLoader; the support class also has restartLoader and destroyLoader.
 */
public abstract class LoaderManager {
	/** Creates the loader for id through cb (or reuses the one already made) and returns it. */
	public abstract <D> e<D> initLoader(int id, Bundle args, LoaderCallbacks<D> cb);

	public interface LoaderCallbacks<D> {
		e<D> onCreateLoader(int id, Bundle args);

		void onLoadFinished(e<D> loader, D data);

		void onLoaderReset(e<D> loader);
	}
}
