/*
 * Opens the help screen as the launcher would and checks its six-page pager, its go button and its
 * settings menu item. Whether the button goes to the market or opens the viewer app depends on
 * whether the package manager resolves a launcher intent for that package.
 */
package ru.selvitix.reshare500px;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;

public class HelpActivityTest extends AppTest {

    private HelpActivity launch() {
        return (HelpActivity) Screen.start(Screen.launch(""));
    }

    @Test
    public void launcherShowsSixPagesAndSendsToMarketWithoutViewerApp() {
        HelpActivity activity = launch();
        assertEquals(6, activity.pager.getAdapter().getCount());
        assertTrue(activity.indicator.isShown());
        assertEquals(app.getString(R.string.help_filters_heading), ((TextView) activity.findViewById(R.id.title)).getText().toString());
        assertEquals(R.drawable.help_filters, shadowOf(((ImageView) activity.findViewById(R.id.image)).getDrawable()).getCreatedFromResId());
        // Jumps to the last page, index 5 of 0 to 5. It then gathers the titles of the pages the
        // pager has built, since it keeps only nearby pages as children.
        activity.pager.setCurrentItem(5);
        Screen.settle();
        String titles = "";
        for (int i = 0; i < activity.pager.getChildCount(); i++) {
            titles += ((TextView) activity.pager.getChildAt(i).findViewById(R.id.title)).getText() + "|";
        }
        assertTrue(titles.contains(app.getString(R.string.help_permissions_heading)));

        assertEquals(app.getString(R.string.go_to_market), activity.goButton.getText().toString());
        // With no viewer app resolved, the button sends to its market page and the help screen
        // finishes.
        Screen.tap(activity, "go");
        assertEquals("market://details?id=com.fivehundredpx.viewer", shadowOf(activity).getNextStartedActivity().getDataString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void buttonOpensInstalledViewerApp() {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.fivehundredpx.viewer";
        info.activityInfo.name = "com.fivehundredpx.viewer.Main";
        // Registers a launcher activity for the viewer package so that the help screen finds the
        // app installed.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.fivehundredpx.viewer"), info);
        HelpActivity activity = launch();

        assertEquals(app.getString(R.string.open_viewer_app), activity.goButton.getText().toString());
        Screen.tap(activity, "go");
        assertEquals("com.fivehundredpx.viewer", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void menuOpensSettings() {
        // tap returns the activity that the menu item started.
        Activity next = Screen.tap(launch(), "action_settings");
        assertTrue(next instanceof SettingsActivity);
    }
}
