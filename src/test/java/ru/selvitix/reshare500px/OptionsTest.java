/*
 * Checks the daily share count through Options. Repeated photo ids count once, and zeroing lastUse
 * makes the next share start a new day's count.
 */
package ru.selvitix.reshare500px;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OptionsTest {

    @Test
    public void sharesCountEachPhotoOnceAndStartOverOnANewDay() {
        Options options = new Options(RuntimeEnvironment.getApplication());
        options.recordShare("a");
        options.recordShare("a");
        options.recordShare("b");
        assertEquals(2, options.getTodaySharesCount());
        // With two distinct photos shared, the warning is due.
        assertTrue(options.shouldShowWarning());

        // Setting lastUse to 0 makes the stored day differ from today, so the next share starts
        // the count over.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putInt("lastUse", 0).commit();
        options.recordShare("c");
        assertEquals(1, options.getTodaySharesCount());
        assertFalse(options.shouldShowWarning());
        // One of ten daily shares used leaves nine.
        assertEquals(9, options.getRemainingShares());
    }
}
