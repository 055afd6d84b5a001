/*
 * Help screen that pages through help fragments and has a button that launches an installed viewer
 * app or, if none is found, opens that app's store page. Views.inject fills goButton, pager and
 * indicator, so every use of them in onCreate has to come after that call. The options menu opens
 * the settings screen.
 */
package ru.selvitix.reshare500px;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;

import butterknife.Views;

import com.crashlytics.android.Crashlytics;
import com.viewpagerindicator.CirclePageIndicator;

import timber.log.Timber;

public class HelpActivity extends ActionBarActivity {
	Button goButton;
	ViewPager pager;
	CirclePageIndicator indicator;
	
	HelpFragmentAdapter adapter;
	Timber.Tree log = Timber.asTree();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Crashlytics.start(this);
		setContentView(R.layout.activity_help);
		Views.setDebug(true);
		Views.inject(this);
	
		adapter = new HelpFragmentAdapter(getSupportFragmentManager());
		pager.setAdapter(adapter);
		indicator.setViewPager(pager);

		// The label is chosen only once, here; if a viewer is installed or removed while this
		// screen is open, the label and what openApp does can disagree.
		if (findViewerIntent() != null)
			goButton.setText(R.string.open_viewer_app);
		else
			goButton.setText(R.string.go_to_market);
	}

	void openApp() {
		Intent intent = findViewerIntent();
		// With no launch intent it opens the store page for the first package instead. Both paths
		// add FLAG_ACTIVITY_NEW_TASK and finish this activity.
		if (intent == null) {
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.fivehundredpx.viewer"));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			finish();
			return;
		}
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
		finish();
	}

	private Intent findViewerIntent() {
		Intent intent;
		PackageManager pm = getPackageManager();
		// Checks the main package first, then the beta one; the first launch intent found wins,
		// and the result is null if neither is installed.
		intent = pm.getLaunchIntentForPackage("com.fivehundredpx.viewer");
		if (intent == null) {
			intent = pm.getLaunchIntentForPackage("com.fivehundredpxbeta.viewer");
		}
		return intent;
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.help, menu);
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle presses on the action bar items
		switch (item.getItemId()) {
			case R.id.action_settings:
				openSettings();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}
	
	/**
	 * Settings is started without finishing this activity, so Back returns here.
	 */
	private void openSettings() {
		Intent intent = new Intent(this, SettingsActivity.class);
		startActivity(intent);
	}
}
