package com.jalderex.core.data.datasource.cloud.entity

/**
 * Status of a listing; UNPARSED marks the placeholder built when a listing could not be read.
 */
enum class ListingStatus(val status: String) {
    /**
     * status equals the entry name, so either one identifies the entry.
     */
    ACTIVE("ACTIVE"),
    UNPARSED("UNPARSED"),
}
