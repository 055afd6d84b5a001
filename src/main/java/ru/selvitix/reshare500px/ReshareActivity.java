/*
 * Takes a shared or viewed photo page link, fetches the photo's metadata through
 * DownloadImageInfo, then loads the full image into a zoomable view and offers sharing, saving to
 * Downloads and setting it as wallpaper. handleIntent starts the metadata task with listenerWrap
 * as its delegate. The wrapper survives configuration changes through
 * onRetainCustomNonConfigurationInstance and forwards callbacks to the current activity through a
 * weak reference. onImageInfoLoaded stores imageInfo and realPhotoUrl and starts the image load.
 * The load listener switches the progress, retry and text views, builds the share intent and
 * records the share in Options. These fields are saved to the instance state, so a recreated
 * activity shows the image again without fetching the metadata a second time.
 */
package ru.selvitix.reshare500px;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.ShareActionProvider;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Views;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;
import it.sephiroth.android.library.imagezoom.ImageViewTouchBase;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.Calendar;

import net.simonvt.messagebar.MessageBar;

import ru.selvitix.reshare500px.util.ConnectionDetector;
import ru.selvitix.reshare500px.util.billing.Base64;

import timber.log.Timber;

/**
 * Implements DownloadImageInfo.Delegate so ImageInfoListenerWrap can forward task callbacks here,
 * and MessageBar.OnMessageClickListener so tapping a message bar action opens the shop.
 */
public class ReshareActivity extends ActionBarActivity implements MessageBar.OnMessageClickListener, DownloadImageInfo.Delegate {

    /**
     * These six fields are assigned directly by ReshareActivity$$ViewInjector during Views.inject,
     * so they must stay non-private. They are null before that call, and mImageView is nulled
     * again by releaseImage.
     */
    LinearLayout adFrame;
    ProgressBar progress;
    Button retry;
    TextView progressText1;
    TextView progressText2;
    ImageViewTouch mImageView;

    Timber.Tree log = Timber.asTree();
    /**
     * Static, so the value outlives this instance and is reused by later ad requests; it keeps its
     * old value when no enabled provider is found.
     */
    private static Location lastLocation = null;
    private Options options;
    private ImageLoader imageLoader;
    private AdView adView;
    private MessageBar messageBar;
    DisplayImageOptions displayOptions;
    private Handler handler;
    private ShareActionProvider shareActionProvider;
    private ImageInfoListenerWrap listenerWrap;
    /**
     * photoId names the saved file, appears in the share stream URI and keys the share quota in
     * Options. It starts as "temp" and becomes the last path segment of photoUrl.
     */
    private String photoId = "temp";
    /**
     * photoUrl is the shared page link. realPhotoUrl is the image address taken from the metadata,
     * and it is the key used to find the image's file in the disc cache.
     */
    private String photoUrl = "";
    private String realPhotoUrl = "";
    /**
     * Stays null until the metadata arrives. buildShareIntent dereferences it, which is why it is
     * only called from onLoadingComplete: every load that reaches that point was started after
     * imageInfo was set.
     */
    private ImageInfo imageInfo = null;
    ConnectionDetector connectionDetector;
    TextView countText = null;
    /**
     * These stay null until onCreateOptionsMenu runs, which can happen after onResume, so
     * updateMenuVisibility checks each one.
     */
    MenuItem shareMenuItem = null;
    MenuItem saveMenuItem = null;
    MenuItem wallpaperMenuItem = null;

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // Workaround for bug 19917
        savedInstanceState.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE");
        super.onSaveInstanceState(savedInstanceState);

        // These keys are read back in onCreate rather than onRestoreInstanceState. ImageInfoExists
        // tells onCreate whether the parcelable is worth reading.
        savedInstanceState.putString("photoId", photoId);
        savedInstanceState.putString("photoUrl", photoUrl);
        savedInstanceState.putString("realPhotoUrl", realPhotoUrl);
        savedInstanceState.putInt("ImageInfoExists", imageInfo != null ? 1 : 0);
        savedInstanceState.putParcelable("ImageInfo", imageInfo);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The ad view exists only when options.shouldShowWarning() was true in onCreate, so it may
        // be null here.
        if (adView != null) adView.pause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null) adView.resume();
        // Reapplies the visibility of share, save and wallpaper, so changes to the quota or to the
        // setting made while the activity was away take effect.
        updateMenuVisibility();

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public Object onRetainCustomNonConfigurationInstance() {
        // Passes the wrapper to the next instance across a configuration change, so a running
        // DownloadImageInfo keeps a delegate. onCreate then points the wrapper at the new
        // activity.
        return listenerWrap;
    }

    /**
     * Shows the dialog only while the EULA flag is unset. Accepting sets the flag so later
     * launches skip the prompt; declining finishes the activity.
     */
    private void showPremiumPrompt() {
        if (!options.isEulaAccepted()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getString(R.string.premium_dialog_title))
                    .setMessage(getString(R.string.premium_dialog_message))
                    .setPositiveButton(getString(R.string.premium_dialog_positive), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            options.acceptEula();
                        }
                    })
                    .setNegativeButton(getString(R.string.premium_dialog_negative), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            finish();
                        }
                    });
            builder.create().show();
        }
    }

    @SuppressLint("InlinedApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Requested before setContentView, as window features must be. The overlay lets the image
        // draw underneath the translucent action bar set up below.
        supportRequestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
        getSupportActionBar().setLogo(getResources().getDrawable(R.drawable.ab_simple_500px_logo_transparent));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
        }

        setContentView(R.layout.activity_reshare);

        // A retained wrapper is repointed at this instance so callbacks from a download started
        // before recreation reach the new views; otherwise a fresh wrapper is made.
        Object retained = getLastCustomNonConfigurationInstance();
        if (retained != null) {
            listenerWrap = (ImageInfoListenerWrap)retained;
            listenerWrap.activityRef = new WeakReference<ReshareActivity>(this);
        } else {
            listenerWrap = new ImageInfoListenerWrap(this);
        }

        options = new Options(this);

        ActionBar actionBar = getSupportActionBar();
        ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor("#33000000"));
        actionBar.setBackgroundDrawable(colorDrawable);
        ColorDrawable colorDrawableBottom = new ColorDrawable(Color.parseColor("#55000000"));
        actionBar.setSplitBackgroundDrawable(colorDrawableBottom);

        // inject views
        Views.setDebug(true);
        // Must follow setContentView so the ids exist, and must come before anything below that
        // uses mImageView, progress or retry.
        Views.inject(this);


        showPremiumPrompt();

        // Create message bar
        messageBar = new MessageBar(this);
        messageBar.setOnClickListener(this);

        imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));


        // Resetting the view clears the previous image while a new one loads. Disc caching matters
        // because buildShareIntent, saveToDownloads and the wallpaper dialog all read the file
        // back from the disc cache by realPhotoUrl.
        displayOptions =
                new DisplayImageOptions.Builder()
                        .resetViewBeforeLoading(true)
                        .cacheInMemory(true)
                        .cacheOnDisc(true)
                        .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                        .displayer(new FadeInBitmapDisplayer(300)).build();

        // onProgressUpdate posts its view updates through this handler instead of touching the
        // views directly.
        handler = displayOptions.getHandler();


        mImageView.requestLayout();
        mImageView.setDisplayType(ImageViewTouchBase.DisplayType.FIT_IF_BIGGER);

        connectionDetector = new ConnectionDetector(getApplicationContext());
        if (!connectionDetector.isConnected()) {
            Toast.makeText(ReshareActivity.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
        } else {
            // The unlimited status is rechecked only when a connection is present and only on
            // Mondays; the listener ignores the state it reports.
            if (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY){
                ShopActivity.checkUnlimitedStatus(this, new ShopActivity.ShopStatusListener() {
                    @Override
                    public void onStatusChanged(State state) {
                    }
                });
            }
        }

        // A fresh launch parses the intent. A recreation restores the fields and, only when all
        // four are non-null, reloads the image directly from imageInfo.imageUrl without running
        // the metadata task.
        if (savedInstanceState == null) {
            handleIntent();
        } else {
            photoId = savedInstanceState.getString("photoId");
            photoUrl = savedInstanceState.getString("photoUrl");
            realPhotoUrl = savedInstanceState.getString("realPhotoUrl");
            if (savedInstanceState.getInt("ImageInfoExists", 0) != 0) {
                imageInfo = savedInstanceState.getParcelable("ImageInfo");
            }
            if (photoId != null && photoUrl != null && realPhotoUrl != null && imageInfo != null) {
                imageLoader.displayImage(imageInfo.imageUrl, mImageView, displayOptions, imageLoadingListener);
            }
        }


        // Ads

        if (options.shouldShowWarning()) {
            // Ads are created only when options.shouldShowWarning() is true. Otherwise adView
            // stays null, which onPause, onResume and onDestroy check for.
            adView = new AdView(this);
            adView.setAdUnitId(getString(R.string.banner_ad_unit_id));
            adView.setAdSize(AdSize.SMART_BANNER);
            adFrame.addView(adView);

            // Last known location for ad targeting
            LocationManager locationManager =
                    (LocationManager) getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
            // Asks for the best enabled provider at coarse accuracy; getLastKnownLocation may
            // still return null, and that null is then passed to setLocation.
            if (locationManager != null) {
                Criteria criteria = new Criteria();
                criteria.setAccuracy(Criteria.ACCURACY_COARSE);
                String provider = locationManager.getBestProvider(criteria, true);
                if (provider != null) {
                    lastLocation = locationManager.getLastKnownLocation(provider);
                }
            }

            // Requests from the emulator and from the listed test devices are served as test ads.
            AdRequest adRequest =
                    new AdRequest.Builder()
                            .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                            .addTestDevice("466FFC72B633B7731F910EF0A5FEE7C1")
                            .addTestDevice("B4FF2B9551BE79860801F2BEE406D961")
                            .setLocation(lastLocation)
                            .build();

            // Start loading the ad in the background.
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                }

                @Override
                public void onAdLeftApplication() {
                }

                @Override
                public void onAdOpened() {
                }

                @Override
                public void onAdLoaded() {
                }
            });
            adView.loadAd(adRequest);
        }

        // Runs on every creation, including recreations after rotation.
        AppRater.rateAppIfDue(this);
    }

    /**
     * Called by the injected retry button; it re-reads the same launch intent, so it repeats
     * exactly the original request.
     */
    void onRetryBtn() {
        // just handle intent again
        handleIntent();

    }

    private void handleIntent() {
        Intent intent = getIntent();
        String action = intent.getAction();
        String type = intent.getType();
        intent.getPackage();
        Uri data = intent.getData();

        if (Intent.ACTION_SEND.equals(action) && type != null) {
            if ("text/plain".equals(type)) {
                String sharedText = intent.getStringExtra(Intent.EXTRA_TEXT);
                if (sharedText != null && sharedText.contains("500px.com/photo/")) {
                    int startInd = sharedText.indexOf("http://");
                    if (startInd == -1) startInd = sharedText.indexOf("https://");

                    if (startInd != -1) {
                        photoUrl = sharedText.substring(startInd);
                        photoId = Uri.parse(photoUrl).getLastPathSegment();
                        DownloadImageInfo task = new DownloadImageInfo(listenerWrap, photoUrl, options.getScale());
                        task.execute();
                    }
                }
            }
        } else if (Intent.ACTION_VIEW .equals(action)) {
            photoUrl = data.toString();
            photoId = Uri.parse(photoUrl).getLastPathSegment();
            DownloadImageInfo task = new DownloadImageInfo(listenerWrap, photoUrl, options.getScale());
            task.execute();
        }
    }

    private void updateShareIntent(Intent intent) {
        // Update the share intent.
        if (shareActionProvider != null) {
            shareActionProvider.setShareIntent(intent);
        }

    }

    /**
     * Builds the subject from title and author when both exist. The body starts with the link,
     * followed by author, title and description, then each camera field that is non-blank, then
     * category, dates and license, with empty lines between the groups. An aperture of "2.8"
     * becomes "Aperture: f/2.8", while "f/2.8" is kept as is; the focal length gets "mm" and the
     * shutter speed gets "s".
     */
    private Intent buildShareIntent() {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);

        if (imageInfo.title != null && imageInfo.author != null) {
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, String.format("Awesome photo %s © %s @ 500px", imageInfo.title, imageInfo.author));
        } else {
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Awesome photo @ 500px");
        }

        String retval = "Check out this awesome photo from 500px: " + photoUrl + "\n";
        if (imageInfo.author != null) {
            retval += "\n" + imageInfo.author;
        }
        if (imageInfo.title != null) {
            retval += "\n" + imageInfo.title;
        }
        if (imageInfo.description != null) {
            retval += "\n" + imageInfo.description;
        }
        retval += "\n";
        if (imageInfo.camera != null && !imageInfo.camera.equals("")) {
            retval += "\nCamera: " + imageInfo.camera;
        }
        if (imageInfo.lens != null && !imageInfo.lens.trim().equals("")) {
            retval += "\nLens: " + imageInfo.lens;
        }
        if (imageInfo.focalLength != null && !imageInfo.focalLength.trim().equals("")) {
            retval += "\nFocal length: " + imageInfo.focalLength + "mm";
        }
        if (imageInfo.shutterSpeed != null && !imageInfo.shutterSpeed.trim().equals("")) {
            retval += "\nShutter speed: " + imageInfo.shutterSpeed + "s";
        }
        if (imageInfo.aperture != null && !imageInfo.aperture.trim().equals("")) {
            if (imageInfo.aperture.contains("f/")) {
                retval += "\nAperture: " + imageInfo.aperture;
            } else {
                retval += "\nAperture: f/" + imageInfo.aperture;
            }
        }
        if (imageInfo.iso != null && !imageInfo.iso.trim().equals("")) {
            retval += "\nISO: " + imageInfo.iso;
        }
        retval += "\n";
        if (imageInfo.category != null && !imageInfo.category.trim().equals("")) {
            retval += "\nCategory: " + imageInfo.category;
        }
        if (imageInfo.takenAt != null && !imageInfo.takenAt.trim().equals("")) {
            retval += "\nTaken at: " + imageInfo.takenAt;
        }
        if (imageInfo.uploadedAt != null && !imageInfo.uploadedAt.trim().equals("")) {
            retval += "\nUploaded at: " + imageInfo.uploadedAt;
        }
        if (imageInfo.license != null && !imageInfo.license.trim().equals("")) {
            retval += "\nLicense: " + imageInfo.license;
        }
        shareIntent.putExtra(Intent.EXTRA_TEXT, retval);

        File file = ImageLoader.getInstance().getDiscCache().get(realPhotoUrl);
        Uri.fromFile(file);
        shareIntent.setType("image/jpeg");

        try {
            String dir_file = Base64.encode(file.getCanonicalPath().getBytes(),false);
            //Creating Uri.
            Uri u =
                    Uri.parse(String.format("content://%s%simg%s%s%sfile%s%s",
                            "ru.selvitix.reshare500px.cachefileprovider", File.separator, File.separator,
                            photoId, File.separator, File.separator,
                            dir_file));
            shareIntent.putExtra(Intent.EXTRA_STREAM, u);

        } catch (IOException e) {
            e.printStackTrace();
        }

        // The read grant lets the receiving app open the content URI without its own permission.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        return shareIntent;
    }


    /**
     * The count badge is hidden for unlimited users. Tapping it shows either the remaining shares
     * or the no-shares text, with a Buy action that goes through onMessageClick to ShopActivity.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);

        MenuItem actionItem = menu.findItem(R.id.menu_item_count);
        actionItem.setVisible(!options.isUnlimited());
        View view = MenuItemCompat.getActionView(actionItem);
        if (view != null) {
            view.setVisibility(View.VISIBLE);
            countText = (TextView)view.findViewById(R.id.count_text);
            if (countText != null)
                countText.setText(""+options.getRemainingShares());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("count", 123456);
                    messageBar.show(options.getRemainingShares() != 0
                                    ? String.format(getString(R.string.remaining_shares_message),
                                                    options.getRemainingShares())
                                    : getString(R.string.no_shares_message),
                            "Buy", R.drawable.shopping_cart_icon, bundle);
                }
            });
        }

        shareMenuItem = menu.findItem(R.id.menu_item_share);
        // Until this runs, updateShareIntent has no provider to update.
        shareActionProvider = (ShareActionProvider) MenuItemCompat.getActionProvider(shareMenuItem);

        saveMenuItem = menu.findItem(R.id.menu_item_save);
        wallpaperMenuItem = menu.findItem(R.id.menu_item_wallpaper);

        updateMenuVisibility();

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Share and save are both gated by the daily quota; wallpaper is gated by its own setting.
     */
    private void updateMenuVisibility() {
        if (shareMenuItem != null)
            shareMenuItem.setVisible(options.canShareToday());
        if (saveMenuItem != null)
            saveMenuItem.setVisible(options.canShareToday());
        if (wallpaperMenuItem != null)
            wallpaperMenuItem.setVisible(options.isWallpaperEnabled());
    }

    /**
     * Share is handled by its ShareActionProvider, so it has no case here; any other id falls
     * through to super.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean res = true;
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.menu_item_settings:
                openSettings();
                break;
            case R.id.menu_item_save:
                saveToDownloads();
                break;
            case R.id.menu_item_wallpaper:
                showWallpaperDialog();
                break;
            default:
                res = super.onOptionsItemSelected(item);
        }

        return res;
    }

    private void openSettings() {
        Intent intent = new Intent(this, SettingsActivity.class);
        startActivity(intent);
    }

    /**
     * Returns true only when the whole copy finished. Any IOException, including a failure to open
     * either file, yields false. read returns -1 at end of stream, which ends the loop.
     * try-with-resources also closes both streams when the copy fails.
     */
    public boolean copyFile(File src, File dst) {
        boolean res = false;
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {

            // Transfer bytes from in to out
            byte[] buf = new byte[1024];
            int len;
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
            in.close();
            out.close();

            res = true;
        } catch (IOException e) {
        }
        return res;
    }

    /**
     * Shows the dialog only when the wallpaper setting is on; otherwise only a message appears.
     * The Yes action decodes the cached file at full size and asks WallpaperManager for desired
     * dimensions equal to the bitmap before setting it.
     */
    private void showWallpaperDialog() {
        if (!options.isWallpaperEnabled()) {
            messageBar.show("This feature is stiil in beta and disble by default.\nYou can enable it from settings menu.");
            return;
        }

        View view = getLayoutInflater().inflate(R.layout.set_wallpaper_dialog, null);

        AlertDialog.Builder builder =
                new AlertDialog.Builder(this).setTitle(getString(R.string.set_wallpaper_dialog_title)).setView(view)
                        .setIcon(R.drawable.wallpaper_icon).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                File file =  ImageLoader.getInstance().getDiscCache().get(realPhotoUrl);
                                Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                                // No cached photo yet (not loaded, or its load failed): nothing to set.
                                if (bitmap == null) {
                                    Toast.makeText(ReshareActivity.this, "Error setting wallpaper", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                WallpaperManager myWallpaperManager
                                        = WallpaperManager.getInstance(getApplicationContext());
                                try {
                                    myWallpaperManager.suggestDesiredDimensions(bitmap.getWidth(), bitmap.getHeight());
                                    myWallpaperManager.setBitmap(bitmap);
                                    Toast.makeText(ReshareActivity.this, "Wallpaper was set", Toast.LENGTH_SHORT).show();
                                } catch (IOException e) {
                                    Toast.makeText(ReshareActivity.this, "Error setting wallpaper", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }).setNegativeButton("No", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // do nothing
                                    }
                                });
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // do nothing
            }
        });
        final AlertDialog dialog = builder.create();
        // The inverse background is forced only before Honeycomb.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) dialog.setInverseBackgroundForced(true);
        dialog.show();
    }


    /**
     * Copies the cached file to Downloads/500px.com/<photoId>.jpg. If the cached file does not
     * exist, the method does nothing and shows no message.
     */
    private void saveToDownloads() {
        File file = ImageLoader.getInstance().getDiscCache().get(realPhotoUrl);
        File targetDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "500px.com");
        targetDir.mkdirs();
        File target = new File(targetDir, photoId + ".jpg");
        // photoId comes from the URL, so a value like "../a" would point outside targetDir;
        // isInsideDir rejects it before any copy happens.
        if (!isInsideDir(targetDir, target)) {
            Toast.makeText(this,"Failed to cache",Toast.LENGTH_SHORT).show();
            return;
        }
        if (file.exists()) {
            boolean ok = copyFile(file, target);
            if (ok) {
                Toast.makeText(this,"Cached to " + target.getAbsolutePath(),Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this,"Failed to cache",Toast.LENGTH_SHORT).show();
            }
        }
    }




    /**
     * Canonical paths resolve ".." segments before the comparison. The appended separator stops a
     * sibling such as "500px.com2/a.jpg" from matching the prefix "500px.com". An IOException
     * counts as outside.
     */
    private static boolean isInsideDir(File dir, File file) {
        try {
            String base = dir.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Cancels any pending display into the view and drops the drawable, then nulls both
     * references; it is called from onDestroy.
     */
    public void releaseImage() {
        if (mImageView != null) {
            imageLoader.cancelDisplayTask(mImageView);
            mImageView.setImageDrawable(null);
        }
        mImageView = null;
        imageLoader = null;
    }

    @Override
    public void onDestroy() {
        // Nulling the reference makes later DownloadImageInfo callbacks skip this destroyed
        // instance. A new instance created after a configuration change gives the wrapper a fresh
        // reference in onCreate.
        if (listenerWrap != null) listenerWrap.activityRef = null;
        if (adView != null) adView.destroy();

        // release image resources
        releaseImage();

        super.onDestroy();
    }

    /**
     * The bar stays indeterminate while the metadata downloads, because the size is not known yet.
     */
    @Override
    public void onDownloadStarted(String url) {
        progress.setVisibility(View.VISIBLE);
        retry.setVisibility(View.GONE);
        progress.setProgress(0);
        progress.setMax(0);
        progress.setIndeterminate(true);
        progressText1.setText(String.format("downloading %s ...", url));
    }

    /**
     * Stores the metadata before starting the image load, since onLoadingComplete builds the share
     * intent from imageInfo.
     */
    @Override
    public void onImageInfoLoaded(ImageInfo ii) {
        progress.setIndeterminate(false);
        realPhotoUrl = ii.imageUrl;
        imageInfo = ii;
        imageLoader.displayImage(ii.imageUrl, mImageView, displayOptions, imageLoadingListener);
    }

    /**
     * A single listener serves both the fresh load and the restored load in onCreate.
     */
    private ImageLoadingListener imageLoadingListener = new SimpleImageLoadingListener() {

        @Override
        public void onLoadingCancelled(String imageUri, View view) {
            progress.setVisibility(View.GONE);
            retry.setVisibility(View.VISIBLE);
            progressText1.setVisibility(View.GONE);
            progressText2.setVisibility(View.GONE);
        }

        // Wraps each step in an UpdateRunnable and posts it through handler rather than setting
        // views here.
        public void onProgressUpdate(int current, int total) {
            handler.post(new UpdateRunnable(current, total));
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            progress.setVisibility(View.GONE);
            retry.setVisibility(View.GONE);
            progressText1.setVisibility(View.GONE);
            progressText2.setVisibility(View.GONE);
            mImageView.setVisibility(View.VISIBLE);


            // Built only now, when both imageInfo and the cached file for realPhotoUrl are
            // present. The bitmap is kept as the view's tag.
            Intent shareIntent = buildShareIntent();
            updateShareIntent(shareIntent);
            mImageView.setTag(loadedImage);
            // The purchase message appears when canSharePhoto refuses this photo, but recordShare
            // runs in both cases, and the badge is then refreshed from the new remaining count.
            if (!options.canSharePhoto(photoId)) {
                Bundle bundle = new Bundle();
                bundle.putInt("count", 123456);
                messageBar.show(getString(R.string.no_shares_message),"Buy", R.drawable.shopping_cart_icon, bundle);
            }
            options.recordShare(photoId);
            if (countText != null)
                countText.setText(""+options.getRemainingShares());

        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            // Each listed FailReason type maps to a fixed text.
            String message = null;
            switch (failReason.getType()) {
                case IO_ERROR:
                    message = "Input/Output error";
                    break;
                case DECODING_ERROR:
                    message = "Image can't be decoded";
                    break;
                case NETWORK_DENIED:
                    message = "Downloads are denied";
                    break;
                case OUT_OF_MEMORY:
                    message = "Out Of Memory error";
                    break;
                case UNKNOWN:
                    message = "Unknown error";
                    break;
            }
            Toast.makeText(ReshareActivity.this, message, Toast.LENGTH_SHORT).show();
            progress.setVisibility(View.GONE);
            retry.setVisibility(View.VISIBLE);
            progressText1.setVisibility(View.GONE);
            progressText2.setVisibility(View.GONE);
            mImageView.setVisibility(View.GONE);
        }

        @Override
        public void onLoadingStarted(String imageUri, View view) {
            // A max of 1 with progress 0 shows an empty bar until the first progress update sets
            // the real total.
            progress.setIndeterminate(false);
            progress.setMax(1);
            progress.setProgress(0);
            progress.setVisibility(View.VISIBLE);
            retry.setVisibility(View.GONE);
            progressText1.setVisibility(View.VISIBLE);
            progressText2.setVisibility(View.VISIBLE);
            mImageView.setVisibility(View.GONE);
        }
    };

    /**
     * Captures one progress step so it can be applied later through handler. For current 512 and
     * max 2048 it sets the bar to 512 of 2048 and the text to "512/2048".
     */
    private class UpdateRunnable implements Runnable {

        private final int current;
        private final int max;

        UpdateRunnable(int current, int max) {
            this.current = current;
            this.max = max;
        }

        @Override
        public void run() {
            progress.setMax(max);
            progress.setProgress(current);
            progressText2.setText(String.format("%d/%d", current, max));
        }
    }

    /**
     * Shows the bar full (1 of 1) together with the retry button. onRetryBtn then reruns
     * handleIntent with the same intent.
     */
    @Override
    public void onDownloadFailed(String url) {
        progress.setIndeterminate(false);
        retry.setVisibility(View.VISIBLE);
        progress.setMax(1);
        progress.setProgress(1);
        progressText1.setText(String.format("Failed to load %s", url));
    }

    /**
     * The parcelable is ignored, so any message bar action opens the shop; messages shown without
     * an action have no button to tap.
     */
    @Override
    public void onMessageClick(Parcelable data) {
        // open shop activity
        Intent intent = new Intent(this, ShopActivity.class);
        startActivity(intent);
    }

    /**
     * Static, so it holds no implicit reference to an activity; only the weak reference links it,
     * which lets a destroyed activity be collected while the task still runs. After onDestroy sets
     * activityRef to null, its callbacks do nothing.
     */
    static class ImageInfoListenerWrap implements DownloadImageInfo.Delegate {

        WeakReference<ReshareActivity> activityRef;
        Timber.Tree log = Timber.asTree();

        public ImageInfoListenerWrap(ReshareActivity activity) {
            activityRef = new WeakReference<ReshareActivity>(activity);
        }

        @Override
        public void onDownloadStarted(String url) {
            if (activityRef != null) activityRef.get().onDownloadStarted(url);
        }

        @Override
        public void onImageInfoLoaded(ImageInfo ii) {
            if (activityRef != null) activityRef.get().onImageInfoLoaded(ii);
        }

        @Override
        public void onDownloadFailed(String url) {
            if (activityRef != null) activityRef.get().onDownloadFailed(url);
        }
    }

}
