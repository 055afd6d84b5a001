/*
 * Holds fixed in-app SkuDetails for the platform's reserved android.test product IDs, each priced
 * at 0.00 USD, so billing flows for purchase, cancel, refund and unavailable outcomes can be
 * exercised without real items.
 */
package ru.selvitix.reshare500px.util.billing.model;

import org.onepf.oms.appstore.googleUtils.SkuDetails;

public final class TestSkus {
    public static final SkuDetails purchasedSku = new SkuDetails("inapp", "android.test.purchased", "0.00 USD", "Test (purchased)", "Purchased");
    public static final SkuDetails canceledSku = new SkuDetails("inapp", "android.test.canceled", "0.00 USD", "Test (canceled)", "Canceled");
    public static final SkuDetails refundedSku = new SkuDetails("inapp", "android.test.refunded", "0.00 USD", "Test (refunded)", "Refunded");
    public static final SkuDetails unavailableSku = new SkuDetails("inapp", "android.test.item_unavailable", "0.00 USD", "Test (unavailable)", "Unavailable");
}
