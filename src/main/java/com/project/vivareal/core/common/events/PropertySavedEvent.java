package com.project.vivareal.core.common.events;

import com.project.vivareal.pojos.Property;

/**
 * Posted when the user saves a listing among the favorites.
 */
public class PropertySavedEvent {
    private final Property property;

    /**
     * Holds the listing as passed, so subscribers get the same instance.
     */
    public PropertySavedEvent(Property property) {
        this.property = property;
    }

    public Property getProperty() {
        return property;
    }
}
