package com.project.vivareal.core.enums;

/**
 * How the person sending a lead prefers to be answered.
 */
public enum PreferredContact {
    /**
     * EMAIL asks for an answer by e-mail, PHONE by phone.
     */
    EMAIL, PHONE
}
