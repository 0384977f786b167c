/*
 * The start example: does the host's part for the app under Robolectric and no more. It starts a
 * feed screen (by default the launcher, the first of activity_000_classes), runs the services the
 * screen starts as the OS would, with the feed's URL pointed at the loopback news server, delivers
 * the broadcasts, idles the main looper and prints what the screen shows.
 * Run it with the README's start command; -Dscreen=<class> and -Dfeed=<file> choose another screen or feed.
 */
package com.MelvoTix.World_News;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import newsserver.NewsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class StartApp {
	@Test
	public void start() throws Exception {
		String screen = System.getProperty("screen",
				RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.activity_000_classes)[0]);
		String feed = new String(Files.readAllBytes(Paths.get(System.getProperty("feed", NewsServer.SAMPLE))), StandardCharsets.UTF_8);
		NewsServer server = new NewsServer().serveFeed("/feed.xml", feed, false);
		try {
			Activity activity = Robolectric.buildActivity(Class.forName(getClass().getPackage().getName() + "." + screen)
					.asSubclass(Activity.class)).setup().get();
			runStartedServices(server.url("/feed.xml"));
			System.out.println(show(activity));
		} finally {
			server.stop();
		}
	}

	/**
	 * Runs every service started so far, each on its own intent, as the OS would, with the feed's
	 * URL pointed at serverUrl. The service's broadcasts then name serverUrl, so they are delivered
	 * again with the URL the screen asked for, as if the network had served that URL.
	 */
	public static void runStartedServices(final String serverUrl) {
		Application app = RuntimeEnvironment.getApplication();
		Intent intent;
		while ((intent = shadowOf(app).getNextStartedService()) != null) {
			final String feedUrl = intent.getStringExtra("URL");
			BroadcastReceiver mapper = new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent broadcast) {
					if (serverUrl.equals(broadcast.getStringExtra("URL"))) {
						context.sendBroadcast(new Intent(broadcast).putExtra("URL", feedUrl));
					}
				}
			};
			IntentFilter filter = new IntentFilter("com.MelvoTix.World_News.intent.action.FEED_STARTING");
			filter.addAction("com.MelvoTix.World_News.intent.action.FEED_PROCESSED");
			filter.addCategory(Intent.CATEGORY_DEFAULT);
			app.registerReceiver(mapper, filter);
			intent.putExtra("URL", serverUrl);
			RssService service = Robolectric.buildService(RssService.class, intent).create().get();
			service.onHandleIntent(intent);
			service.onDestroy();
			shadowOf(Looper.getMainLooper()).idle();
			app.unregisterReceiver(mapper);
		}
	}

	/** The screen's title, then each row's title, summary and date. */
	public static String show(Activity activity) {
		StringBuilder out = new StringBuilder(String.valueOf(activity.getTitle())).append('\n');
		ViewGroup rows = activity.findViewById(R.id.recycler_view);
		for (int i = 0; i < rows.getChildCount(); i++) {
			View row = rows.getChildAt(i);
			out.append("- ").append(text(row, R.id.title)).append('\n');
			for (int id : new int[] {R.id.subtitle, R.id.badge}) {
				if (row.findViewById(id).getVisibility() == View.VISIBLE) {
					out.append("  ").append(text(row, id)).append('\n');
				}
			}
		}
		return out.toString();
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}
}
