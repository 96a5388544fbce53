/*
 * Holds a campaign's id, active flag, text fields and image list.
 */
package com.jalderex.core.domain.entity.listing

data class Campaign (
    val id: String,
    val active: Boolean,
    val campaign: String,
    val stamp: String,
    val images: List<String>
)
