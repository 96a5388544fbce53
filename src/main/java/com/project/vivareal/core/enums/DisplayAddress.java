package com.project.vivareal.core.enums;

/**
 * How much of a listing's address may be shown.
 */
public enum DisplayAddress {
    /**
     * ALL allows the whole address; STREET and NEIGHBORHOOD allow only part.
     */
    ALL, STREET, NEIGHBORHOOD
}
