package com.project.vivareal.core.enums;

/**
 * Kind of a legacy click-stream event.
 */
public enum ClickStreamEventType {
    PAGEVIEW,
    PAGELOAD,
    CLICK,
    SCROLL,
    /**
     * For any event that is none of the four kinds above.
     */
    OTHER
}
