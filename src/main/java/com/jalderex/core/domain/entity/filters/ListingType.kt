package com.jalderex.core.domain.entity.filters

/**
 * Listing kind; [value] is the API value, [urlTranslation] the portal url path segment.
 */
enum class ListingType(val value: String, val urlTranslation: String) {
    DEVELOPMENT("DEVELOPMENT", "lancamentos"),
    /**
     * USED has an empty url segment, so it adds nothing to the path.
     */
    USED("USED", ""),
}
