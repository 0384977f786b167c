/*
 * Fires an implicit VIEW intent for the parsed link without FLAG_ACTIVITY_NEW_TASK, so the context
 * should be an Activity.
 */
package com.MelvoTix.World_News;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens a link in whichever app handles ACTION_VIEW; throws ActivityNotFoundException when none does.
 */
public final class BrowserLauncher {
	public static void launch(Context context, String url) {
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}

	private BrowserLauncher() {}
}
