// Stand-in for com.adjust.sdk:adjust-android (not served; an attribution service is not rebuilt):
// tracked events go to the device log under the tag "Adjust".
package com.adjust.sdk;

import android.util.Log;

public class Adjust {
    public static void trackEvent(AdjustEvent event) {
        Log.i("Adjust", "event " + event);
    }
}
