package com.project.vivareal.core.common;

/**
 * Shared constants of the legacy analytics.
 */
public class Constants {
    /**
     * Where a listing was acted on, for the e-commerce style product events.
     */
    public enum ProductActionEnum {
        RESULT_PAGE,
        FAVORITE_PAGE,
        MAP_VIEW
    }
}
