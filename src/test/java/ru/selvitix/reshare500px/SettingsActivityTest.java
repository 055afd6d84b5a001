/*
 * Drives the settings screen with Screen taps and checks that each choice lands in options and
 * takes effect. A picked image size changes which file the next share streams. The wallpaper
 * switch turns on its option, and the Licenses entry opens an activity that shows an AlertDialog
 * and finishes when it is confirmed.
 */
package ru.selvitix.reshare500px;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;

public class SettingsActivityTest extends AppTest {

    @Test
    public void chosenScaleIsWhatTheNextDownloadAsksFor() throws Exception {
        options.acceptEula();
        Activity settings = Screen.tap(open(link("1")), "menu_item_settings");
        assertTrue(settings instanceof SettingsActivity);
        Screen.tap(settings, "Image size");
        Screen.tap(settings, "Small (2)");
        assertEquals(2, options.getScale());

        // A fresh share screen is opened so that the download it starts is made after the scale
        // changed.
        ReshareActivity activity = open(link("1"));
        Uri stream = Screen.shareIntent(activity).getParcelableExtra(Intent.EXTRA_STREAM);
        try (InputStream in = activity.getContentResolver().openInputStream(stream)) {
            // The streamed bytes must equal photo 1's file named for size 2, so the scale picked
            // above is the one the download asked the site for.
            assertArrayEquals(Files.readAllBytes(Paths.get("stubs/site/photos/1/2.jpg")), in.readAllBytes());
        }
    }

    @Test
    public void wallpaperSwitchAndLicencesEntry() {
        Activity settings = Screen.start(new Intent(app, SettingsActivity.class));
        Screen.tap(settings, "Enable wallpaper");
        assertTrue(options.isWallpaperEnabled());

        Activity licenses = Screen.tap(settings, "Licenses");
        assertTrue(licenses instanceof LicensesActivity);
        assertEquals("Licenses", shadowOf((AlertDialog) Screen.dialog()).getTitle().toString());
        // Confirming the dialog closes the whole activity, not just the dialog.
        Screen.tap(licenses, "yes");
        assertTrue(licenses.isFinishing());
    }
}
