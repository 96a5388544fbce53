package com.project.vivareal.core.common.events;

import com.project.vivareal.pojos.Property;

import java.util.List;

/**
 * Posted with the listings the user saved, as loaded from the backend.
 */
public class SavedPropertiesLoadedEvent {
    private final List<Property> properties;

    /**
     * The list is kept as passed, not copied, so later changes to it show through getProperties.
     */
    public SavedPropertiesLoadedEvent(List<Property> properties) {
        this.properties = properties;
    }

    public List<Property> getProperties() {
        return properties;
    }
}
