/*
 * Helpers that drive Robolectric activities like a user and read back what they show. start builds
 * an activity from an intent made by launch, then calls settle, which pumps the main looper until
 * the app's worker threads are idle too. tap finds a dialog button, menu item, view or text row
 * and clicks it; if that started another activity of this app, it starts and returns that one.
 * shareIntent reaches the share menu's intent inside the support library by reflection, and
 * describe dumps a screen's visible text, images, dialog, toast, started intent, menu and share
 * data.
 */
package ru.selvitix.reshare500px;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.ShareActionProvider;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Drives the app as a user would and reads what its screen holds; shared by Start and the tests. */
public class Screen {

    /** Runs the main looper until it and the app's background threads have been quiet a while. */
    public static void settle() {
        // Gives up after 15 seconds even if the app never goes quiet, so a stuck thread cannot
        // hang the test.
        long end = System.currentTimeMillis() + 15000;
        int quiet = 0;
        while (quiet < 4 && System.currentTimeMillis() < end) {
            // Idleness is sampled before this round runs, so a round that had work resets the
            // quiet count.
            boolean idle = shadowOf(Looper.getMainLooper()).isIdle() && !busy();
            shadowOf(Looper.getMainLooper()).idle();
            // Four quiet rounds in a row, about 200 ms with the 50 ms sleeps, end the wait; any
            // busy round sets the count back to 0.
            quiet = idle ? quiet + 1 : 0;
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Whether an AsyncTask or image loader thread is at work rather than waiting for a task. */
    private static boolean busy() {
        // AsyncTask threads and executor threads named pool- are watched. A WAITING or
        // TIMED_WAITING thread counts as idle.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            Thread.State state = thread.getState();
            if ((thread.getName().startsWith("AsyncTask") || thread.getName().startsWith("pool-"))
                    && (state == Thread.State.RUNNABLE || state == Thread.State.BLOCKED)) return true;
        }
        return false;
    }

    public static Activity start(Intent intent) {
        Class<? extends Activity> cls;
        try {
            // The activity class comes from the intent's component, so launch must set one.
            cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        settle();
        return activity;
    }

    /** The intent a phone's launcher, share sheet or browser would start the app with. */
    public static Intent launch(String share) {
        Context context = RuntimeEnvironment.getApplication();
        // Null or empty text gives the launcher entry, HelpActivity.
        if (share == null || share.isEmpty()) {
            return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setClass(context, HelpActivity.class);
        }
        // Text starting with http is viewed as a link. Anything else, such as words before a link,
        // is sent as shared plain text.
        if (share.startsWith("http")) {
            return new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(share)).setClass(context, ReshareActivity.class);
        }
        return new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, share)
                .setClass(context, ReshareActivity.class);
    }

    public static Menu menu(Activity activity) {
        // The menu is read from the first Toolbar found depth-first in the window; no toolbar
        // gives null.
        Toolbar bar = find(activity.getWindow().getDecorView(), Toolbar.class);
        return bar == null ? null : bar.getMenu();
    }

    private static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static View withText(View view, String text) {
        // contentEquals matches the exact whole text, not a part of it.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    public static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A latest dialog that has been dismissed counts as none.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /**
     * Taps a menu item or view of the given id name, or a dialog's "yes"/"no", and gives the
     * activity that is then on top.
     */
    public static Activity tap(Activity activity, String name) {
        Dialog dialog = dialog();
        // yes and no go to the positive and negative buttons only while an AlertDialog shows;
        // otherwise they are looked up like any id name.
        if (dialog instanceof AlertDialog && (name.equals("yes") || name.equals("no"))) {
            ((AlertDialog) dialog).getButton(name.equals("yes") ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE)
                    .performClick();
        } else {
            // getIdentifier gives 0 for a name with no id, and the name is then also tried as
            // visible text.
            int id = activity.getResources().getIdentifier(name, "id", activity.getPackageName());
            Menu menu = menu(activity);
            MenuItem item = menu == null ? null : menu.findItem(id);
            // A showing dialog is searched before the activity, so its views win over the
            // activity's views with the same id.
            View view = dialog != null ? dialog.findViewById(id) : null;
            if (view == null) view = activity.findViewById(id);
            // An item with an action view is clicked through that view rather than through
            // onOptionsItemSelected.
            if (item != null && item.getActionView() != null) {
                item.getActionView().performClick();
            } else if (item != null) {
                activity.onOptionsItemSelected(item);
            } else if (view != null) {
                view.performClick();
            } else if ((view = withText((dialog != null ? dialog.getWindow() : activity.getWindow()).getDecorView(), name)) != null) {
                // A list row, such as a preference, is tapped through its list.
                while (!(view.getParent() instanceof android.widget.AdapterView) && view.getParent() instanceof View) {
                    view = (View) view.getParent();
                }
                android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) view.getParent();
                int position = list.getPositionForView(view);
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
            } else {
                throw new IllegalArgumentException("nothing to tap: " + name);
            }
        }
        settle();
        Intent next = shadowOf(activity).peekNextStartedActivity();
        // Only an intent for this app's own component is started, so a market or viewer intent
        // stays queued for the test to read.
        if (next != null && next.getComponent() != null && next.getComponent().getPackageName().equals(activity.getPackageName())) {
            // getNextStartedActivity takes the intent off the queue, whereas peek above left it in
            // place.
            return start(shadowOf(activity).getNextStartedActivity());
        }
        return activity;
    }

    /** The intent that the share menu item hands on. */
    public static Intent shareIntent(Activity activity) throws Exception {
        MenuItem item = menu(activity).findItem(R.id.menu_item_share);
        ShareActionProvider provider = (ShareActionProvider) android.support.v4.view.MenuItemCompat.getActionProvider(item);
        // The provider keeps its intent in the chooser model named by its history file, which is
        // reached through private members by reflection.
        Field file = ShareActionProvider.class.getDeclaredField("mShareHistoryFileName");
        file.setAccessible(true);
        Class<?> model = Class.forName("android.support.v7.widget.ActivityChooserModel");
        Method get = model.getDeclaredMethod("get", Context.class, String.class);
        Method intent = model.getDeclaredMethod("getIntent");
        get.setAccessible(true);
        intent.setAccessible(true);
        // ActivityChooserModel.get is static, hence the null receiver.
        return (Intent) intent.invoke(get.invoke(null, activity, file.get(provider)));
    }

    public static String describe(Activity activity) throws Exception {
        // Opens with the activity's simple name, marked finished when the activity is finishing.
        StringBuilder out = new StringBuilder("== " + activity.getClass().getSimpleName()
                + (activity.isFinishing() ? " (finished)" : "") + "\n");
        texts(activity.getWindow().getDecorView(), out);
        Dialog dialog = dialog();
        if (dialog != null) {
            out.append("dialog:\n");
            if (dialog instanceof AlertDialog) {
                out.append("  title: ").append(shadowOf((AlertDialog) dialog).getTitle()).append('\n');
                // The message line is left out when the message is null or empty.
                if (shadowOf((AlertDialog) dialog).getMessage() != null && shadowOf((AlertDialog) dialog).getMessage().length() > 0)
                    out.append("  message: ").append(shadowOf((AlertDialog) dialog).getMessage()).append('\n');
            }
            texts(dialog.getWindow().getDecorView(), out);
        }
        if (ShadowToast.getTextOfLatestToast() != null)
            out.append("toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
        Intent started = shadowOf(activity).peekNextStartedActivity();
        if (started != null) out.append("started: ").append(started.toUri(0)).append('\n');
        Menu menu = menu(activity);
        for (int i = 0; menu != null && i < menu.size(); i++) {
            if (menu.getItem(i).isVisible()) out.append("menu: ").append(menu.getItem(i).getTitle()).append('\n');
        }
        // Share data is listed only when the menu has a share item.
        Intent share = menu == null || menu.findItem(R.id.menu_item_share) == null ? null : shareIntent(activity);
        if (share != null) {
            // In the stream line, the cast makes the call pick valueOf(Object). Without it the
            // generic result could be taken as char[]; with it a null stream prints as null.
            out.append("share subject: ").append(share.getStringExtra(Intent.EXTRA_SUBJECT)).append('\n')
                    .append("share text: ").append(share.getStringExtra(Intent.EXTRA_TEXT)).append('\n')
                    .append("share stream: ").append(String.valueOf((Object) share.getParcelableExtra(Intent.EXTRA_STREAM))).append('\n');
        }
        return out.toString();
    }

    private static void texts(View view, StringBuilder out) {
        // A hidden view is skipped together with all its children.
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            Drawable image = ((ImageView) view).getDrawable();
            int res = shadowOf(image).getCreatedFromResId();
            // An image from a resource prints its entry name, as in [image help_filters]. One
            // loaded at run time prints its width by height.
            out.append("  [image ").append(res > 0 ? view.getResources().getResourceEntryName(res)
                    : image.getIntrinsicWidth() + "x" + image.getIntrinsicHeight()).append("]\n");
        }
        if (view instanceof ViewPager) {
            ViewPager pager = (ViewPager) view;
            // Pages print 1-based, so current item 5 of 6 shows as page 6 of 6.
            out.append("  [page ").append(pager.getCurrentItem() + 1).append(" of ").append(pager.getAdapter().getCount()).append("]\n");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
