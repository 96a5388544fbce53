package com.jalderex.madmetrics.model

/**
 * Order of a listing search as reported in filter payloads.
 */
enum class SortType {
    /**
     * Sent by name as sort_type. DEFAULT is what Filter uses when none is given.
     */
    DEFAULT,
    LOWEST_PRICE,
    HIGHEST_PRICE,
    LOWEST_AREA,
    HIGHEST_AREA,
    LATEST_DATE
}
