/*
 * Shows the licenses layout in an AlertDialog as soon as the activity is created, and ends the
 * activity when the dialog is closed or cancelled.
 */
package ru.selvitix.reshare500px;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import timber.log.Timber;

/*
 * A wrapper class to display licenses in a dialog.
 */
public class LicensesActivity extends Activity {
	
	Timber.Tree log = Timber.asTree();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		showLicensesDialog();
	}
	
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

	private void showLicensesDialog() {
		final View v = getLayoutInflater().inflate(R.layout.licenses, null);
    	AlertDialog.Builder builder = new AlertDialog.Builder(this)
    		.setTitle(getString(R.string.title_licenses))
    		.setView(v)
    		.setPositiveButton("Close", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					finish();
				}})
			.setOnCancelListener(new DialogInterface.OnCancelListener() {
				// Cancelling, for example with the back key, also has to finish the activity;
				// otherwise it would stay open behind the dismissed dialog with nothing to show.
				public void onCancel(DialogInterface dialog) {
					finish();
				}
			});
    	builder.show();
	}
}
