// Stand-in for com.adjust.sdk:adjust-android (not served; an attribution service is not rebuilt):
// tracked events and opened deep links go to the device log under the tag "Adjust".
package com.adjust.sdk;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

public class Adjust {
    public static void trackEvent(AdjustEvent event) {
        Log.i("Adjust", "event " + event);
    }

    public static void appWillOpenUrl(Uri url) {
        Log.i("Adjust", "deep link " + url);
    }

    /**
     * The context is ignored in this stub, while Adjust's own method also uses it to record the
     * deep link.
     */
    public static void appWillOpenUrl(Uri url, Context context) {
        appWillOpenUrl(url);
    }
}
