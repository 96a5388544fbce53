package com.project.vivareal.core.enums;

/**
 * Publication status of a listing; UNPARSED stands for a status the app does not know.
 */
public enum ListingStatus {
    /**
     * UNPARSED keeps an unknown status apart from a known INACTIVE one.
     */
    ACTIVE, INACTIVE, UNPARSED
}
