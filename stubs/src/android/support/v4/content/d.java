/*
 * Stand-in for the support library's CursorLoader (shrunk name android.support.v4.content.d):
 * queries the ContentResolver on the main thread and queries again, on the main looper, whenever
 * the uri or one below it changes.
 */
package android.support.v4.content;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

public class d extends e<Cursor> {
	private final Uri uri;
	private final String[] projection, selectionArgs;
	private final String selection;
	private Cursor cursor;
	private ContentObserver observer;

	public d(Context context, Uri uri, String[] projection, String selection, String[] selectionArgs) {
		super(context);
		this.uri = uri;
		this.projection = projection;
		this.selection = selection;
		this.selectionArgs = selectionArgs;
	}

	@Override
	protected void onStartLoading(boolean contentChanged) {
		if (observer == null) {
			observer = new ContentObserver(new Handler(Looper.getMainLooper())) {
				@Override
				public void onChange(boolean selfChange) {
					onContentChanged();
				}
			};
			context.getContentResolver().registerContentObserver(uri, true, observer);
		}
		if (cursor == null || contentChanged) {
			forceLoad();
		} else {
			deliverResult(cursor);
		}
	}

	/** Queries and delivers the new cursor, then closes the one it replaces. */
	@Override
	protected void forceLoad() {
		Cursor old = cursor;
		// Runs the query on the calling thread and delivers at once, whereas the library's
		// CursorLoader runs it on a background thread through AsyncTaskLoader.
		cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
		deliverResult(cursor);
		if (old != null && old != cursor) {
			old.close();
		}
	}

	@Override
	protected void onReset() {
		if (observer != null) {
			context.getContentResolver().unregisterContentObserver(observer);
			observer = null;
		}
		if (cursor != null) {
			cursor.close();
			cursor = null;
		}
	}
}
