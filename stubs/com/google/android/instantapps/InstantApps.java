// Stand-in for com.google.android.instantapps:instantapps (not served; Instant Apps are not
// rebuilt): the app always runs installed, never as an instant app.
package com.google.android.instantapps;

import android.content.Context;

public class InstantApps {
    public static boolean isInstantApp(Context context) {
        return false;
    }
}
