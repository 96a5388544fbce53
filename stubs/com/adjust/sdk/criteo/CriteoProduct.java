// Stand-in for com.adjust.sdk:adjust-android-criteo (not served): a product of a Criteo event.
package com.adjust.sdk.criteo;

public class CriteoProduct {
    /**
     * The arguments are dropped in this stub, while the plugin's CriteoProduct keeps them for the
     * event.
     */
    public CriteoProduct(float price, int quantity, String productID) {
    }
}
