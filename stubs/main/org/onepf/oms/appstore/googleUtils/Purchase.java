// Stand-in for OpenIAB's Purchase: a purchase that the store confirmed.
package org.onepf.oms.appstore.googleUtils;

public class Purchase {
    final String sku;

    public Purchase(String sku) {
        this.sku = sku;
    }
}
