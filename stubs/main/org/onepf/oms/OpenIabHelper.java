// Stand-in for OpenIAB's OpenIabHelper: no app store is reached. It answers unpaid: the user owns
// nothing and every purchase fails, unless a test itself calls ownForTest.
package org.onepf.oms;

import android.app.Activity;
import android.content.Context;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.onepf.oms.appstore.googleUtils.IabHelper;
import org.onepf.oms.appstore.googleUtils.IabResult;
import org.onepf.oms.appstore.googleUtils.Inventory;
import org.onepf.oms.appstore.googleUtils.Purchase;

public class OpenIabHelper {
    private static final Set<String> owned = new HashSet<String>();

    public OpenIabHelper(Context context, Map<String, String> storeKeys) {
    }

    /** For tests only: the store reports the product as bought from now on. */
    public static void ownForTest(String sku) {
        owned.add(sku);
    }

    /** For tests only: the store owns nothing again. */
    public static void resetForTest() {
        owned.clear();
    }

    public void startSetup(IabHelper.OnIabSetupFinishedListener listener) {
        // Answers at once with success, on the caller's thread; the real helper sets up
        // asynchronously and can report failure.
        listener.onIabSetupFinished(new IabResult(IabHelper.BILLING_RESPONSE_RESULT_OK, "Setup successful."));
    }

    public void queryInventoryAsync(IabHelper.QueryInventoryFinishedListener listener) {
        // Also answers before returning, despite the name. It passes a copy of the owned set, so a
        // later ownForTest call does not change this inventory.
        listener.onQueryInventoryFinished(new IabResult(IabHelper.BILLING_RESPONSE_RESULT_OK, "Inventory refreshed."),
                new Inventory(new HashSet<String>(owned)));
    }

    public void launchPurchaseFlow(Activity activity, String sku, int requestCode,
                                   IabHelper.OnIabPurchaseFinishedListener listener) {
        if (owned.contains(sku)) {
            listener.onIabPurchaseFinished(new IabResult(IabHelper.BILLING_RESPONSE_RESULT_OK, "Purchase successful."),
                    new Purchase(sku));
        } else {
            listener.onIabPurchaseFinished(new IabResult(IabHelper.BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE,
                    "Billing is not available: " + sku + " was not bought."), null);
        }
    }

    public void dispose() {
    }
}
