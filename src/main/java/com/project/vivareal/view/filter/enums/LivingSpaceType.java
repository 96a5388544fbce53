package com.project.vivareal.view.filter.enums;

/**
 * The filter's rows of numbered buttons: bedrooms, bathrooms and parking spaces.
 */
public enum LivingSpaceType {
    /**
     * values() and ordinal() follow this order, so reordering changes both.
     */
    BEDROOMS,
    BATHROOMS,
    PARKING_SPACES
}
