/*
 * Drives the rating prompt through its stored counters. launch seeds the apprater preferences so
 * that the next opened photo counts as the given launch. The tests check that the prompt appears
 * only with seven launches and three days passed, and that rate, later and no each leave the
 * expected state.
 */
package ru.selvitix.reshare500px;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.SharedPreferences;

import org.junit.Test;

public class AppRaterTest extends AppTest {
    private static final long DAY = 24 * 60 * 60 * 1000L;

    private SharedPreferences rater() {
        return app.getSharedPreferences("apprater", 0);
    }

    /** Opens a photo as the given launch, with the first launch the given days ago. */
    private ReshareActivity launch(long launch, long days) {
        // Stores one below the wanted count, since opening the photo adds the launch itself; the
        // first-launch date is set the given days back.
        rater().edit().putLong("launch_count", launch - 1).putLong("date_firstlaunch", System.currentTimeMillis() - days * DAY).commit();
        options.acceptEula();
        return open(link("1"));
    }

    private static void answer(int button) {
        ((AlertDialog) Screen.dialog()).getButton(button).performClick();
        Screen.settle();
    }

    @Test
    public void promptWaitsForSevenLaunchesAndThreeDays() {
        // Seven launches after two days shows nothing, six after four days shows nothing either,
        // and only seven after four days shows the prompt.
        launch(7, 2);
        assertNull(Screen.dialog());
        launch(6, 4);
        assertNull(Screen.dialog());
        launch(7, 4);
        assertEquals("Rate Reshare for 500px", shadowOf((AlertDialog) Screen.dialog()).getTitle().toString());
    }

    @Test
    public void answersRateLaterAndNo() {
        ReshareActivity activity = launch(7, 4);
        answer(AlertDialog.BUTTON_POSITIVE);
        assertEquals("market://details?id=ru.selvitix.reshare500px", shadowOf(activity).getNextStartedActivity().getDataString());
        assertTrue(rater().getBoolean("dontshowagain", false));
        // Cleared so the later launches start without a dontshowagain flag.
        rater().edit().clear().commit();

        launch(8, 4);
        answer(AlertDialog.BUTTON_NEUTRAL);
        assertFalse(rater().getBoolean("dontshowagain", false));
        // Later moves the first-launch date to now, restarting the day count.
        assertTrue(rater().getLong("date_firstlaunch", 0) > System.currentTimeMillis() - DAY);

        launch(9, 4);
        answer(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(rater().getBoolean("dontshowagain", false));
        open(link("1"));
        assertNull(Screen.dialog());
    }
}
