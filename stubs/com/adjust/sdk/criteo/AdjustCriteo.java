// Stand-in for com.adjust.sdk:adjust-android-criteo (not served; an ad service is not rebuilt): the
// Criteo transaction and the hashed e-mail are not attached to anything.
package com.adjust.sdk.criteo;

import com.adjust.sdk.AdjustEvent;

import java.util.List;

public class AdjustCriteo {
    public static void injectTransactionConfirmedIntoEvent(AdjustEvent event, List<CriteoProduct> products,
                                                           String transactionId, String newCustomer) {
    }

    public static void injectHashedEmailIntoCriteoEvents(String hashedEmail) {
    }
}
