/*
 * Stand-in for the support library's FragmentActivity (android.support.v4.app): a platform
 * activity whose loaders start in onStart, stop in onStop and are reset in onDestroy.
 */
package android.support.v4.app;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.content.e;

import java.util.LinkedHashMap;
import java.util.Map;

public class FragmentActivity extends Activity {
	private final Loaders loaders = new Loaders();
	private FragmentManager fragments;

	public LoaderManager getSupportLoaderManager() {
		return loaders;
	}

	public FragmentManager getSupportFragmentManager() {
		if (fragments == null) {
			fragments = new FragmentManager(getFragmentManager());
		}
		return fragments;
	}

	@Override
	protected void onStart() {
		super.onStart();
		loaders.started = true;
		for (Entry<?> en : loaders.entries.values()) {
			en.loader.startLoading();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		loaders.started = false;
		for (Entry<?> en : loaders.entries.values()) {
			en.loader.stopLoading();
		}
	}

	@Override
	protected void onDestroy() {
		// Every destruction resets all loaders, including one caused by a configuration change,
		// whereas the support library's FragmentActivity keeps its loaders across such a change.
		super.onDestroy();
		for (Entry<?> en : loaders.entries.values()) {
			en.reset();
		}
		loaders.entries.clear();
	}

	/** One loader with its callbacks and the data last handed to them. */
	private static final class Entry<D> implements e.a<D> {
		e<D> loader;
		LoaderManager.LoaderCallbacks<D> callbacks;
		D data;
		boolean hasData;

		@Override
		public void a(e<D> l, D d) {
			if (!hasData || d != data) {
				hasData = true;
				data = d;
				callbacks.onLoadFinished(l, d);
			}
		}

		void reset() {
			if (hasData) {
				callbacks.onLoaderReset(loader);
			}
			loader.reset();
		}
	}

	private static final class Loaders extends LoaderManager {
		final Map<Integer, Entry<?>> entries = new LinkedHashMap<>();
		boolean started;

		@SuppressWarnings("unchecked")
		@Override
		public <D> e<D> initLoader(int id, Bundle args, LoaderCallbacks<D> cb) {
			Entry<D> en = (Entry<D>) entries.get(id);
			if (en == null) {
				en = new Entry<>();
				en.callbacks = cb;
				en.loader = cb.onCreateLoader(id, args);
				en.loader.n = id;
				en.loader.setListener(en);
				entries.put(id, en);
				if (started) {
					en.loader.startLoading();
				}
			} else {
				en.callbacks = cb;
				if (started && en.hasData) {
					cb.onLoadFinished(en.loader, en.data);
				}
			}
			return en.loader;
		}
	}
}
