// Stand-in for com.salesforce.marketingcloud:marketingcloudsdk (not served by the registry): the
// date helper the PI analytics events use to write their event time.
package com.salesforce.marketingcloud.internal;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class m {
    private m() {
    }

    /** The date as ISO 8601 text in UTC with milliseconds, e.g. 2024-01-31T12:00:00.000Z. */
    public static String a(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(date);
    }
}
