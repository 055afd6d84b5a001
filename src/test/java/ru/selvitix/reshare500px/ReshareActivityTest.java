/*
 * Opens shared or viewed photo links against the site server and checks what the reshare screen
 * shows and hands on. Covered are the share intent's subject, text and image stream, failure and
 * retry messages, saving to Downloads, the wallpaper item, the daily limit with its ad and shop
 * link, the first-start agreement, rotation and the offline toast. Most tests accept the agreement
 * first through accepted, since otherwise its dialog comes first.
 */
package ru.selvitix.reshare500px;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowToast;

public class ReshareActivityTest extends AppTest {

    private ReshareActivity accepted(String share) {
        options.acceptEula();
        return open(share);
    }

    @Test
    public void sharedLinkShowsPhotoAndSharesItsDetailsAndFile() throws Exception {
        // The link is found inside surrounding text, as a share from another app would send it.
        ReshareActivity activity = accepted("Look at this " + link("1"));

        assertEquals(View.VISIBLE, activity.mImageView.getVisibility());
        assertNotNull(activity.mImageView.getDrawable());
        Intent share = Screen.shareIntent(activity);
        assertEquals("Awesome photo Morning Fog © Anna Petrova @ 500px", share.getStringExtra(Intent.EXTRA_SUBJECT));
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.startsWith("Check out this awesome photo from 500px: " + link("1") + "\n\nAnna Petrova\nMorning Fog\n"));
        assertTrue(text.contains("\nLens: EF50mm f/1.4 USM\nFocal length: 50mm\nShutter speed: 1/250s\nAperture: f/2.8\nISO: 100\n"));
        assertTrue(text.contains("\nCategory: Landscapes\n"));
        assertTrue(text.endsWith("\nLicense: Creative Commons License Attribution"));

        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // Only the first 12 characters, /img/1/file/, are compared, since the path goes on past
        // them.
        assertEquals("/img/1/file/", stream.getPath().substring(0, 12));
        // The disc cache is keyed by the image url the page gave, and must hold the site's file
        // byte for byte.
        byte[] cached = Files.readAllBytes(ImageLoader.getInstance().getDiscCache().get(site.url("/500px.com/img/1/4.jpg")).toPath());
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/site/photos/1/4.jpg")), cached);
        // Reading the stream through the resolver must give the cached bytes, so the shared Uri
        // serves the cached file.
        try (InputStream in = activity.getContentResolver().openInputStream(stream)) {
            assertArrayEquals(cached, in.readAllBytes());
        }
    }

    @Test
    public void textWithoutPhotoLinkStartsNothing() {
        // A user page link has no photo id, so no download starts and the progress text stays
        // empty.
        ReshareActivity activity = accepted("Look at " + site.url("/500px.com/user/1"));
        assertEquals("", activity.progressText1.getText().toString());
        assertNull(activity.mImageView.getDrawable());
    }

    @Test
    public void openedLinkLeavesOutWhatTheRecordLacks() throws Exception {
        // Photo 2's record lacks some details, so the subject falls back to its short form and no
        // Lens line appears.
        ReshareActivity activity = accepted(link("2"));

        Intent share = Screen.shareIntent(activity);
        assertEquals("Awesome photo @ 500px", share.getStringExtra(Intent.EXTRA_SUBJECT));
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.startsWith("Check out this awesome photo from 500px: " + link("2") + "\n\nOld Bridge\n\n"));
        assertFalse(text.contains("Lens:"));
        assertTrue(text.contains("\nAperture: f/8\n"));
        assertEquals("/img/2/file/", ((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath().substring(0, 12));
    }

    @Test
    public void failedPageOffersRetryWhichLoadsAgain() {
        // Photo 9 and photo 3 fail differently, so for photo 9 only the prefix is checked; photo 3
        // gives a parse error.
        ReshareActivity activity = accepted(link("9"));
        assertTrue(activity.progressText1.getText().toString().startsWith("Failed to load "));
        activity = accepted(link("3"));
        assertEquals("Failed to load Data parse error", activity.progressText1.getText().toString());
        assertEquals(View.VISIBLE, activity.retry.getVisibility());

        activity.retry.performClick();
        // Retry shows the downloading text at once, before the load runs during settle.
        assertEquals("downloading " + link("3") + " ...", activity.progressText1.getText().toString());
        Screen.settle();
        assertEquals("Failed to load Data parse error", activity.progressText1.getText().toString());
    }

    @Test
    public void saveCopiesPhotoToDownloads() throws Exception {
        ReshareActivity activity = accepted(link("1"));
        Screen.tap(activity, "menu_item_save");

        // The saved file goes under Downloads in a 500px.com folder, named by photo id, so photo 1
        // becomes 1.jpg.
        File target = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "500px.com/1.jpg");
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/site/photos/1/4.jpg")), Files.readAllBytes(target.toPath()));
        assertEquals("Cached to " + target.getAbsolutePath(), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wallpaperItemShowsOnceEnabledAndSetsPhoto() {
        // Makes BitmapFactory refuse undecodable data, so the wallpaper width must come from a
        // real decoded image.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        ReshareActivity activity = accepted(link("1"));
        assertFalse(activity.wallpaperMenuItem.isVisible());

        // The item's visibility is set when the activity opens, so a new activity is opened after
        // enabling it.
        options.setWallpaperEnabled(true);
        activity = open(link("1"));
        assertTrue(activity.wallpaperMenuItem.isVisible());
        Screen.tap(activity, "menu_item_wallpaper");
        Screen.tap(activity, "yes");

        assertEquals("Wallpaper was set", ShadowToast.getTextOfLatestToast());
        // The stored system wallpaper must be the decoded photo, 120 pixels wide.
        assertEquals(120, shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM).getWidth());

        // Photo 3's page fails to load, so setting the wallpaper has no image and reports an
        // error.
        activity = open(link("3"));
        Screen.tap(activity, "menu_item_wallpaper");
        Screen.tap(activity, "yes");
        assertEquals("Error setting wallpaper", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void dailyLimitCountsNewPhotosAndSendsToShopAtLimit() {
        ReshareActivity activity = accepted(link("1"));
        // One share counted for photo 1 leaves nine, and below the limit no ad is added.
        assertEquals("9", activity.countText.getText().toString());
        assertEquals(0, activity.adFrame.getChildCount());
        Screen.tap(activity, "menu_item_count");
        assertEquals("You can share 9 more photos today", text(activity, R.id.mb__messagebar_message));

        // Nine more distinct ids bring today's count to ten, the limit.
        for (int i = 2; i <= 10; i++) options.recordShare("p" + i);
        activity = open(link("1"));
        // At the limit an ad fills the frame and sharing and saving are hidden. Reopening photo 1,
        // which was already counted, shows no message bar.
        assertTrue(activity.adFrame.getChildAt(0) instanceof AdView);
        assertEquals("0", activity.countText.getText().toString());
        assertFalse(activity.shareMenuItem.isVisible());
        assertFalse(activity.saveMenuItem.isVisible());
        assertEquals(View.GONE, activity.findViewById(R.id.mb__messagebar).getVisibility());

        // A new photo at the limit gets the no-shares bar, and its Buy action opens the shop.
        activity = open(link("2"));
        assertEquals(app.getString(R.string.no_shares_message), text(activity, R.id.mb__messagebar_message));
        assertEquals("Buy", text(activity, R.id.mb__messagebar_action));
        assertTrue(Screen.tap(activity, "mb__messagebar_action") instanceof ShopActivity);
    }

    private static String text(ReshareActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void firstStartPromptClosesOnDeclineAndIsRememberedOnAccept() {
        // Without prior acceptance the agreement dialog shows, and declining finishes the
        // activity.
        ReshareActivity activity = open(link("1"));
        Screen.tap(activity, "no");
        assertTrue(activity.isFinishing());

        activity = open(link("1"));
        Screen.tap(activity, "yes");
        assertTrue(options.isEulaAccepted());
        open(link("1"));
        assertNull(Screen.dialog());
    }

    @Test
    public void rotationKeepsPhotoAndDetails() throws Exception {
        options.acceptEula();
        // Built with a controller rather than Screen.start so that the same activity can be
        // recreated, as on rotation.
        ActivityController<ReshareActivity> controller =
                Robolectric.buildActivity(ReshareActivity.class, Screen.launch(link("1"))).setup();
        controller.recreate();
        Screen.settle();
        assertNotNull(controller.get().mImageView.getDrawable());

        controller = Robolectric.buildActivity(ReshareActivity.class, Screen.launch(link("2"))).setup();
        Screen.settle();
        // The text is taken before recreation and must be rebuilt unchanged afterwards.
        String text = Screen.shareIntent(controller.get()).getStringExtra(Intent.EXTRA_TEXT);
        controller.recreate();
        Screen.settle();
        assertNotNull(controller.get().mImageView.getDrawable());
        assertEquals(text, Screen.shareIntent(controller.get()).getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(text.contains("Old Bridge"));
    }

    @Test
    public void noNetworkIsToldAtStart() {
        // No active network makes ConnectionDetector report offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        accepted(link("1"));
        assertTrue(ShadowToast.showedToast("No Internet Connection"));
    }
}
