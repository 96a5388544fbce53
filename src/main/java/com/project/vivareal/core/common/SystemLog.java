package com.project.vivareal.core.common;

import android.util.Log;

/**
 * Debug log of the app.
 */
public class SystemLog {
    public static void showLog(String tag, String message) {
        // String.valueOf turns a null message into "null"; Log.d would fail on a null one.
        Log.d(tag, String.valueOf(message));
    }
}
