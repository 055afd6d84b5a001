/*
 * Checks the shop screen and ShopActivity.checkUnlimitedStatus against the OpenIabHelper that the
 * tests run with, which treats only products passed to ownForTest as bought. An unbought product
 * leaves the daily share limit in force and overrides a locally set unlimited flag. An owned
 * product turns unlimited on, hides the buy button and hides the share counter on the share
 * screen.
 */
package ru.selvitix.reshare500px;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.onepf.oms.OpenIabHelper;
import org.robolectric.shadows.ShadowToast;

import ru.selvitix.reshare500px.ShopActivity.ShopStatusListener.State;

public class ShopActivityTest extends AppTest {

    /**
     * Runs the status check and returns the state it reported. The result goes into a one-element
     * array because the anonymous listener cannot assign a local. It is read right after the call,
     * so this relies on the listener being called before checkUnlimitedStatus returns; otherwise
     * it returns null.
     */
    private State check() {
        final State[] state = new State[1];
        ShopActivity.checkUnlimitedStatus(app, new ShopActivity.ShopStatusListener() {
            @Override
            public void onStatusChanged(State s) {
                state[0] = s;
            }
        });
        return state[0];
    }

    private ShopActivity shop() {
        return (ShopActivity) Screen.start(new Intent(app, ShopActivity.class));
    }

    @Test
    public void unpaidStoreLeavesLimitInForce() {
        options.recordShare("1");
        options.setTestingEnabled(true);
        options.setTestingBuy("purchased");
        ShopActivity shop = shop();
        // One recorded share leaves 9, which means a limit of 10 per day.
        assertEquals("9 shares left today", shop.statusText.getText().toString());
        Screen.tap(shop, "buy_button");
        // The testing buy asks for android.test.purchased, which the store was never told is
        // owned, so the purchase fails with this toast.
        assertEquals("Billing is not available: android.test.purchased was not bought.", ShadowToast.getTextOfLatestToast());

        // The flag is set only locally; the store owns nothing, so the check reports LIMITED and
        // clears it.
        options.setUnlimited(true);
        assertEquals(State.LIMITED, check());
        assertFalse(options.isUnlimited());
    }

    @Test
    public void purchaseReportedByStoreTurnsUnlimitedOn() {
        OpenIabHelper.ownForTest("unlimited");
        options.setTestingEnabled(true);
        // This product is not owned, so this first purchase fails and unlimited stays off.
        options.setTestingBuy("canceled");
        ShopActivity shop = shop();
        Screen.tap(shop, "buy_button");
        assertFalse(options.isUnlimited());

        options.setTestingBuy("unlimited");
        Screen.tap(shop, "buy_button");
        assertTrue(options.isUnlimited());
        assertEquals("Sharing is unlimited", shop.statusText.getText().toString());
        assertEquals(View.GONE, shop.buyButton.getVisibility());

        // Clearing the flag locally is undone by the check, because the store still reports the
        // product as owned.
        options.setUnlimited(false);
        assertEquals(State.UNLIMITED, check());
        options.acceptEula();
        assertFalse(open(link("1")).countText.isShown());
    }
}
