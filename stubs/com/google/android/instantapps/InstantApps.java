// Stand-in for com.google.android.instantapps:instantapps (not served; Instant Apps are not
// rebuilt): the app always runs installed, never as an instant app.
package com.google.android.instantapps;

import android.app.Activity;
import android.content.Context;

public class InstantApps {
    public static boolean isInstantApp(Context context) {
        return false;
    }

    /**
     * The app is installed already, so there is nothing to prompt for: no prompt is shown.
     */
    public static boolean showInstallPrompt(Activity activity, int requestCode, String referrer) {
        return false;
    }
}
