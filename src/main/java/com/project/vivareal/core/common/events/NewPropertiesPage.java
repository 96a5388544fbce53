package com.project.vivareal.core.common.events;

import com.project.vivareal.pojos.Property;

import java.util.List;

/**
 * Posted with each page of listings that the result list shows.
 */
public class NewPropertiesPage {
    private final List<Property> properties;

    /**
     * The list is kept as passed, not copied; every subscriber sees the same instance.
     */
    public NewPropertiesPage(List<Property> properties) {
        this.properties = properties;
    }

    public List<Property> getProperties() {
        return properties;
    }
}
