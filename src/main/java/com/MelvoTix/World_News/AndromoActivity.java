/*
 * Shared base for all screens, which drives setup in onCreate: apply the theme extra, call the
 * subclass's setContentView, configure the action bar, then wire the navigation panel on
 * non-detail screens. The panel's list and its tap handler read two parallel resource arrays,
 * titles for display and simple class names for launching. The home button first tries Up to the
 * first listed parent and otherwise toggles the panel. Each resume reports the screen's type and
 * title to analytics.
 */
package com.MelvoTix.World_News;

import android.app.ActionBar;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * Base of every screen: applies the theme handed over in the ThemeResourceId extra, sets the
 * content view, shows the title in the action bar, reports the screen to analytics and handles
 * the home button (Up to the parent screen, or the navigation panel of the listed screens).
 */
public abstract class AndromoActivity extends FragmentActivity {
	/**
	 * Tells whether Up can lead somewhere: the screen was opened from another one (it does not
	 * start its task) and its first listed parent is another screen. The style names the app's
	 * navigation style; "material" is the only one.
	 */
	public static class ParentReachabilityChecker {
		/**
		 * A screen at the root of its task has nothing beneath it, so Up is refused even when a
		 * parent is listed.
		 */
		public boolean isReachable(AndromoActivity activity, String style) {
			return !activity.isTaskRoot() && activity.getParentClass() != null;
		}
	}

	// The navigation panel of the layout, null where the layout has none
	private View navigationPanel;

	/** Sets the screen's layout; called in onCreate before any view is looked up. */
	protected abstract void setContentView();

	protected abstract String getActivityTitleForAnalytics();

	protected abstract String getActivityTypeForAnalytics();

	/**
	 * Detail screens get no navigation panel, so for them the home button either goes Up or falls
	 * through to the framework.
	 */
	protected abstract boolean isDetailActivity();

	protected abstract boolean isParentReachable();

	protected abstract boolean isToolbarEnabled();

	/** Simple names of the classes this screen may return to, as in activity_000_classes. */
	public abstract String[] getParentClassNamesArray();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The theme must be set before super.onCreate so the window is built with it; 0, the
		// default for a missing extra, keeps the manifest theme.
		int themeResId = getIntent().getIntExtra("ThemeResourceId", 0);
		if (themeResId != 0) {
			setTheme(themeResId);
		}
		super.onCreate(savedInstanceState);
		// The layout must be in place before the view lookups in setUpNavigationPanel and in
		// subclasses' onCreate.
		setContentView();
		ActionBar actionBar = getActionBar();
		if (actionBar != null) {
			if (isToolbarEnabled()) {
				// Shows the home affordance that onOptionsItemSelected treats as Up or as a panel
				// toggle.
				actionBar.setDisplayHomeAsUpEnabled(true);
			} else {
				actionBar.hide();
			}
		}
		if (!isDetailActivity()) {
			setUpNavigationPanel();
		}
	}

	/** Fills the layout's navigation panel with the listed screens; a tap opens that screen. */
	private void setUpNavigationPanel() {
		navigationPanel = findViewById(R.id.nav_panel);
		ListView list = findViewById(R.id.nav_list);
		// Layouts without both views leave navigationPanel null, which later makes the home button
		// skip the toggle.
		if (navigationPanel == null || list == null) {
			return;
		}
		// Rows follow activity_000_titles, and the click handler indexes activity_000_classes by
		// the same position, so both arrays must list the screens in the same order and number.
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
				getResources().getStringArray(R.array.activity_000_titles)));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The panel closes on every tap, so tapping the screen already shown only hides
				// it.
				navigationPanel.setVisibility(View.GONE);
				String name = getResources().getStringArray(R.array.activity_000_classes)[position];
				Class<?> screen = classOf(name);
				// A name with no class, or the screen already shown, opens nothing.
				if (screen != null && screen != getClass()) {
					IntentLauncher.launch(AndromoActivity.this, ActivityIntents.createIntent(AndromoActivity.this, screen));
				}
			}
		});
	}

	/** The class of a listed screen, or null when there is none of that name. */
	private Class<?> classOf(String simpleName) {
		try {
			// Names are resolved under the app's package name, so each entry must be the simple
			// name of a class in that package.
			return Class.forName(getPackageName() + "." + simpleName);
		} catch (ClassNotFoundException e) {
			return null;
		}
	}

	/** The first listed parent screen, or null when none is listed or it is this screen. */
	Class<?> getParentClass() {
		String[] names = getParentClassNamesArray();
		// Only the first name counts; a MainActivity that lists itself as parent gets null.
		Class<?> parent = names.length > 0 ? classOf(names[0]) : null;
		return parent != getClass() ? parent : null;
	}

	public void setToolbarTitle(int titleResId) {
		setTitle(titleResId);
	}

	public void setToolbarTitle(String title) {
		setTitle(title);
	}

	/** Called when ads may load later than the screen; subclasses reload their banner. */
	public void onDelayedAdLoad() {
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every return to the foreground, not only on creation, so each visit is logged.
		AnalyticsTracker.trackEvent(getActivityTypeForAnalytics(), getActivityTitleForAnalytics());
	}

	/** Tints the menu's icons to show on the action bar. */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Only items already added are tinted, so subclasses must inflate their menu before
		// calling this.
		for (int i = 0; i < menu.size(); i++) {
			MenuIconTinter.tintMenuIcon(menu.getItem(i), Color.WHITE);
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			if (isParentReachable()) {
				// With no listed parent, finishing returns to the screen that opened this one
				if (getParentClass() != null) {
					Intent up = ActivityIntents.createIntent(this, getParentClass());
					// CLEAR_TOP brings back an existing parent instance by closing the screens
					// above it, instead of stacking a new copy.
					up.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					IntentLauncher.launch(this, up);
				}
				// This screen finishes either way, after the parent launch when there is one.
				finish();
				return true;
			}
			// Reached when Up is not possible; screens without a panel fall through to the
			// framework.
			if (navigationPanel != null) {
				navigationPanel.setVisibility(navigationPanel.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
				return true;
			}
		} else if (item.getItemId() == R.id.settings) {
			// Settings opens from any screen whose menu carries the settings item.
			IntentLauncher.launch(this, ActivityIntents.createIntent(this, SettingsActivity.class));
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
