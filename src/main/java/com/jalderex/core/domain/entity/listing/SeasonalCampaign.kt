/*
 * Read-only campaign record that nests its media entries, product ID range and theme colors as
 * further values.
 */
package com.jalderex.core.domain.entity.listing

/**
 * Timestamps stay plain strings, so nothing here parses or checks them.
 */
data class SeasonalCampaign(
    val acceptingListings: Boolean,
    val active: Boolean,
    val createdAt: String,
    val endAt: String,
    val id: String,
    val medias: List<SeasonalCampaignMedia>,
    val name: String,
    val portal: String,
    val productIdRange: ProductIdRange,
    val stamp: String,
    val startAt: String,
    val themeColors: ThemeColors,
    val updatedAt: String,
    val url: String
)
