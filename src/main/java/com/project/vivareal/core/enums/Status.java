package com.project.vivareal.core.enums;

/**
 * Status of a listing's promotion, compared by name with the promotion's status text.
 */
public enum Status {
    /**
     * Renaming a constant changes which promotions match it by name.
     */
    ACTIVE, FINISHED
}
