/*
 * Launches the app under Robolectric with a local PxSite server on -Dport (8500 by default).
 * Before any screen starts it writes -Dprefs into the default shared preferences. It then starts
 * the activity for the -Dshare text and prints its screen, and for each -Dtap id it taps, moves on
 * to the activity the tap returns and prints that. The server is stopped in finally, even when a
 * step throws.
 */
package ru.selvitix.reshare500px;

import android.app.Activity;
import android.preference.PreferenceManager;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBitmapFactory;

import site.PxSite;

/**
 * Starts the app as a phone would, with the 500px site stand-in running, and prints each screen:
 * mvn -q test -Dtest=Start [-Dshare="text or link"] [-Dtap=id,...] [-Dprefs=key=value,...]
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        PxSite site = PxSite.start(Integer.getInteger("port", 8500));
        try {
            SharedPreferences.Editor prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit();
            for (String pref : System.getProperty("prefs", "").split(",")) {
                // Entries without '=' are skipped, so an unset -Dprefs, which splits into one
                // empty string, writes nothing.
                if (pref.contains("=")) {
                    // The limit of 2 keeps any later '=' in the value: "a=b=c" gives key "a" and
                    // value "b=c".
                    String[] kv = pref.split("=", 2);
                    // Only the exact strings "true" and "false" become booleans; "True" or "1" is
                    // stored as a string.
                    if (kv[1].equals("true") || kv[1].equals("false")) prefs.putBoolean(kv[0], Boolean.parseBoolean(kv[1]));
                    else prefs.putString(kv[0], kv[1]);
                }
            }
            // Committed synchronously so the values are in place before the first activity reads
            // them.
            prefs.commit();
            // As on a phone, a file that holds no image decodes to null.
            ShadowBitmapFactory.setAllowInvalidImageData(false);
            Activity activity = Screen.start(Screen.launch(System.getProperty("share", "")));
            System.out.print(Screen.describe(activity));
            for (String tap : System.getProperty("tap", "").split(",")) {
                // Skips the empty entry left by an unset -Dtap or by doubled commas such as
                // "a,,b".
                if (tap.isEmpty()) continue;
                System.out.println("-- tap " + tap);
                // A tap may open another activity; the next tap is applied to whichever one this
                // returns.
                activity = Screen.tap(activity, tap);
                System.out.print(Screen.describe(activity));
            }
        } finally {
            site.stop();
        }
    }
}
