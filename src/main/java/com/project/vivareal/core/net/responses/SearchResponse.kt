package com.project.vivareal.core.net.responses

import com.jalderex.core.domain.entity.listing.PaginatedSearch
import com.project.vivareal.core.npv.ListingPropertyMapper
import com.project.vivareal.pojos.Property

/**
 * A page of a URL search as the result list counts it: its listings and the search's total. The
 * search API gives no nearby, expansion or development results apart, so those counts are 0 and
 * the mix is empty.
 */
class SearchResponse(search: PaginatedSearch) {
    val listings: List<Property> = ListingPropertyMapper.mapListings(search.listings)
    val mix: List<Property> = emptyList()
    /**
     * The search's total, not this page's; without one, this page's size is used.
     */
    val listingsCount: Int = search.totalCount ?: listings.size
    val developmentCount: Int = 0
    val nearbyCount: Int = 0
    val expansionCount: Int = 0
    /**
     * 0, to match the empty mix.
     */
    val mixCount: Int = 0
}
