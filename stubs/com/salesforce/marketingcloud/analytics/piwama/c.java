// Stand-in for com.salesforce.marketingcloud:marketingcloudsdk (not served by the registry): the PI
// analytics event contract the recovered events b (app_close) and h (track_view) implement.
// a() event name, b() event code, c() JSON payload, d() API endpoint, e() event time;
// a(JSONObject) fills the common payload fields; a(value, name, required) checks one field.
package com.salesforce.marketingcloud.analytics.piwama;

import com.salesforce.marketingcloud.internal.m;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public interface c {
    String a();

    int b();

    JSONObject c();

    String d();

    Date e();

    /** Puts the endpoint, the event name (when it has one) and the formatted event time. */
    default void a(JSONObject obj) {
        try {
            obj.put("api_endpoint", d());
            if (!a().isEmpty()) {
                obj.put("event_name", a());
            }
            obj.put("timestamp", m.a(e()));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Returns the value trimmed; a required value that is empty once trimmed throws
     * IllegalArgumentException naming the field.
     */
    default String a(String value, String name, boolean required) {
        String trimmed = value.trim();
        if (required && trimmed.isEmpty()) {
            throw new IllegalArgumentException(name + " must not be empty");
        }
        return trimmed;
    }
}
