/*
 * Holds a media item's status, type and url as plain, unchecked strings.
 */
package com.jalderex.core.domain.entity.listing

data class Media (
    val status: String,
    val type: String,
    val url: String
)
