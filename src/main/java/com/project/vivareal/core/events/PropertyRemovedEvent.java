package com.project.vivareal.core.events;

import com.project.vivareal.pojos.Property;

/**
 * Posted when the user removes a listing from the favorites.
 */
public class PropertyRemovedEvent {
    /**
     * Set once in the constructor; the event carries nothing else.
     */
    private final Property property;

    public PropertyRemovedEvent(Property property) {
        this.property = property;
    }

    public Property getProperty() {
        return property;
    }
}
