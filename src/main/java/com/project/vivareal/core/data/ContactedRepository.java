package com.project.vivareal.core.data;

import com.project.vivareal.pojos.Property;

import java.util.List;

/**
 * The listings the user sent a lead to, as last loaded from the backend.
 */
public interface ContactedRepository {
    /**
     * Takes the whole list from the latest backend load; findContactedByProperty matches against
     * it by id.
     */
    void set(List<Property> properties);

    List<Property> getContactedProperties();

    /**
     * The contacted listing with the same id, or null.
     */
    Property findContactedByProperty(Property property);
}
