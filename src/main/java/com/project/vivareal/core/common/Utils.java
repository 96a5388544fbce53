package com.project.vivareal.core.common;

import android.content.Context;
import android.text.format.DateUtils;
import android.util.TypedValue;

import java.text.DecimalFormat;

/**
 * Helpers of the app's views.
 */
public class Utils {
    public static float dpToPx(Context context, int dp) {
        // The result depends on the screen density: 16 dp at a density of 2.0 gives 32 px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * A discount in percent as a whole percentage ("15%").
     */
    public static String formatDiscount(double discount) {
        // "0" rounds half-even to a whole number: 15.5 gives "16%" and 14.5 gives "14%".
        return new DecimalFormat("0").format(discount) + "%";
    }

    /**
     * How long ago timeInMillis was, in the device's language ("há 3 dias").
     */
    public static String getElapsedTimeFormatted(Context context, long timeInMillis) {
        // The time is measured against the device clock at the moment of the call, with the minute
        // as the finest unit shown.
        return DateUtils.getRelativeTimeSpanString(timeInMillis, System.currentTimeMillis(),
                DateUtils.MINUTE_IN_MILLIS).toString();
    }
}
