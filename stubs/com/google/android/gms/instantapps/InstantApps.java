// Stand-in for com.google.android.gms:play-services-instantapps (not served; Instant Apps are not
// rebuilt): the app always runs installed, so there is nothing to prompt for.
package com.google.android.gms.instantapps;

import android.app.Activity;
import android.content.Intent;

public class InstantApps {
    /**
     * No prompt is shown: the app is installed already.
     */
    public static boolean showInstallPrompt(Activity activity, Intent postInstallIntent, int requestCode, String referrer) {
        return false;
    }
}
