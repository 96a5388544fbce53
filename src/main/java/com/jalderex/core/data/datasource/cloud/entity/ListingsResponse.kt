/*
 * Top-level listings search response combining the search result with seasonal campaigns,
 * development and superPremium searches, paging and URI fragments.
 */
package com.jalderex.core.data.datasource.cloud.entity

import com.jalderex.core.domain.entity.listing.ListingSearch
import com.jalderex.core.domain.entity.listing.Page
import com.jalderex.core.domain.entity.listing.Search
import com.jalderex.core.domain.entity.listing.SeasonalCampaign

/**
 * Only search is non-null; campaigns, developments, superPremium, page and fullUriFragments may be
 * missing, so callers must handle null.
 */
data class ListingsResponse(
        val seasonalCampaigns: List<SeasonalCampaign>?,
        val search: Search,
        val developments: ListingSearch?,
        val superPremium: ListingSearch?,
        val page: Page?,
        val fullUriFragments: UriFragments?
)
