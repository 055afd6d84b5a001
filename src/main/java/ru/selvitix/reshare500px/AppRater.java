/*
 * Decides on each call whether to ask the user to rate the app, keeping a launch counter and the
 * first launch time in the "apprater" preferences. The dialog appears once there have been at
 * least 7 launches and 3 days have passed since the stored time. Its buttons either stop all
 * future prompts or restart the 3-day wait.
 */
package ru.selvitix.reshare500px;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

public class AppRater {
  public static void rateAppIfDue(final Context context) {
	int APP_RATE_DAYS_UNTIL_NOTIFY = 3;
	final int APP_RATE_LAUNCHES_UNTIL_NOTIFY = 7;

	final SharedPreferences prefs = context.getSharedPreferences(
		"apprater", 0);
	// This flag is set by the market and no buttons, and once set the method returns before it
	// touches the counter.
	if (prefs.getBoolean("dontshowagain", false)) {
	  return;
	}
	
	final SharedPreferences.Editor editor = prefs.edit();

	// Increment launch counter
	long launch_count = prefs.getLong("launch_count", 0) + 1;
	editor.putLong("launch_count", launch_count);

	// Get date of first launch
	Long date_firstLaunch = prefs.getLong("date_firstlaunch", 0);
	// 0 means no time has been stored yet, so the first call records the current time.
	if (date_firstLaunch == 0) {
	  date_firstLaunch = System.currentTimeMillis();
	  editor.putLong("date_firstlaunch", date_firstLaunch);
	}
	
	// Wait at least n days before opening
	if (launch_count >= APP_RATE_LAUNCHES_UNTIL_NOTIFY) {
	  // 3 * 24 * 60 * 60 * 1000 is 259,200,000 ms, which fits in an int, so the product does not
	  // overflow.
	  if (System.currentTimeMillis() >= date_firstLaunch
		  + (APP_RATE_DAYS_UNTIL_NOTIFY * 24 * 60 * 60 * 1000)) {
		// The dialog shares this editor, and the commit below saves the counter before any button
		// is pressed.
		showRatingDialog(context, editor);
	  }
	}
	
	// The commit runs whether or not the dialog was shown, so the launch count is saved on every
	// call.
	editor.commit();
  }

  private static void showRatingDialog(final Context context,
	  final SharedPreferences.Editor editor) {
	AlertDialog.Builder builder = new AlertDialog.Builder(context);
	builder.setTitle(String.format(context.getString(R.string.dialog_title_rate_app), context.getString(R.string.app_name)));
	builder.setMessage(String.format(context.getString(R.string.please_rate_app), context.getString(R.string.app_name)));
	builder.setPositiveButton(context.getString(R.string.txt_to_market),
		new DialogInterface.OnClickListener() {
		  public void onClick(DialogInterface dialog, int which) {
			Intent intent = new Intent(
				Intent.ACTION_VIEW,
					Uri.parse("market://details?id=" + context.getPackageName().toString()));
			context.startActivity(intent);
			if (editor != null) {
			  editor.putBoolean("dontshowagain", true);
			  editor.commit();
			}
			dialog.dismiss();
		  }
		});
	builder.setNeutralButton(context.getString(R.string.txt_later), new DialogInterface.OnClickListener() {
	  public void onClick(DialogInterface dialog, int which) {
		if (editor != null) {
		  // This resets the first launch time; because the count is already at 7 or more, the
		  // dialog returns on the first call after three more days.
		  Long date_firstLaunch = System.currentTimeMillis();
		  editor.putLong("date_firstlaunch", date_firstLaunch);
		  editor.commit();
		}
		dialog.dismiss();
	  }
	});
	builder.setNegativeButton(context.getString(R.string.txt_no),
		new DialogInterface.OnClickListener() {
		  public void onClick(DialogInterface dialog, int which) {
			if (editor != null) {
			  editor.putBoolean("dontshowagain", true);
			  editor.commit();
			}
			dialog.dismiss();
		  }
		});
	builder.show();
  }
  
}
