package com.project.vivareal.core.common.events;

import com.project.vivareal.pojos.Property;

/**
 * Posted when a listing's share text is ready, so the home screen opens the share sheet.
 */
public class ShareMessagePreparedEvent {
    private final Property property;
    private final String message;

    /**
     * message becomes the share intent's EXTRA_TEXT, and property is what the share is reported
     * against in analytics.
     */
    public ShareMessagePreparedEvent(Property property, String message) {
        this.property = property;
        this.message = message;
    }

    public Property getProperty() {
        return property;
    }

    public String getMessage() {
        return message;
    }
}
