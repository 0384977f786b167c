/*
 * Stand-in for the support library's Loader (shrunk name android.support.v4.content.e): n is the
 * loader's id; it loads while started, remembers a content change made while stopped and hands
 * each result to its listener.
 */
package android.support.v4.content;

import android.content.Context;

public class e<D> {
	/** The id the loader manager gave this loader. */
	public int n;
	protected final Context context;
	private a<D> listener;
	private boolean started, changed;

	/** Receives each result. */
	public interface a<D> {
		void a(e<D> loader, D data);
	}

	public e(Context context) {
		this.context = context.getApplicationContext();
	}

	public void setListener(a<D> l) {
		listener = l;
	}

	public final void startLoading() {
		started = true;
		boolean wasChanged = changed;
		changed = false;
		// The content-changed flag is passed to onStartLoading here, whereas the library's Loader
		// calls onStartLoading with no argument and lets it read the flag through
		// takeContentChanged.
		onStartLoading(wasChanged);
	}

	public final void stopLoading() {
		started = false;
	}

	public final void reset() {
		started = false;
		onReset();
	}

	/** Reloads now when started, else on the next start. */
	public final void onContentChanged() {
		if (started) {
			forceLoad();
		} else {
			changed = true;
		}
	}

	public void deliverResult(D data) {
		if (listener != null) {
			listener.a(this, data);
		}
	}

	/** Called on each start; contentChanged tells whether the content changed while stopped. */
	protected void onStartLoading(boolean contentChanged) {
	}

	protected void forceLoad() {
	}

	protected void onReset() {
	}
}
