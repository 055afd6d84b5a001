// Stand-in for OpenIAB's Inventory: the products the user owns.
package org.onepf.oms.appstore.googleUtils;

import java.util.Set;

public class Inventory {
    private final Set<String> owned;

    public Inventory(Set<String> owned) {
        this.owned = owned;
    }

    public boolean hasPurchase(String sku) {
        return owned.contains(sku);
    }
}
