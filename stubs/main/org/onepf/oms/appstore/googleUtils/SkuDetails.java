// Stand-in for OpenIAB's SkuDetails: a product's listing, of which the app reads the product id.
package org.onepf.oms.appstore.googleUtils;

public class SkuDetails {
    private final String sku;

    public SkuDetails(String itemType, String sku, String price, String title, String description) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }
}
