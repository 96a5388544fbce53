/*
 * Page-view event for a result page, always in the RESULT_PAGE category. It sends the filter, the
 * listing ids on the page and the pagination as nested data. It also sends four optional
 * descriptions of how the page splits by publication type and tier.
 */
package com.jalderex.madmetrics.events.consumers.listing

import com.jalderex.madmetrics.events.common.Event
import com.jalderex.madmetrics.model.common.EventVersion
import com.jalderex.madmetrics.model.common.PageCategory
import com.jalderex.madmetrics.model.consumers.ExpandedResultsOnPage
import com.jalderex.madmetrics.model.consumers.Filter
import com.jalderex.madmetrics.model.consumers.Pagination

/**
 * A result page was shown: the search, the listings on it and how they split by type and tier.
 */
class RankingRenderedEvent(
    private val filter: Filter,
    private val listingsIds: List<String>,
    private val pagination: Pagination,
    private val expandedResultsOnPage: List<ExpandedResultsOnPage>?,
    private val expandedResultsAvailableTypes: List<String>?,
    private val expandedResultsTiersOnPage: List<ExpandedResultsOnPage>?,
    private val expandedResultsTiersAvailableTypes: List<String>?
) : Event() {
    override val name = "RankingRendered"
    override val type = "PAGEVIEW"
    override val pageCategory: PageCategory = PageCategory.RESULT_PAGE
    override val eventVersion: EventVersion = EventVersion(9)

    /**
     * The two ExpandedResultsOnPage lists go through ?.map, so a null list gives a null entry
     * while an empty list gives []. Each element becomes its own map: ExpandedResultsOnPage("T",
     * 2, ["a", "b"]) gives {"type": "T", "count": 2, "ids": ["a", "b"]}. The available-types lists
     * are sent unchanged, null included.
     */
    override val properties: Map<String, Any?>? get() = mapOf(
        "filter" to filter.toMap(),
        "listings_ids" to listingsIds,
        "pagination" to pagination.toMap(),
        "expanded_results_on_page" to expandedResultsOnPage?.map { it.toMap() },
        "expanded_results_available_types" to expandedResultsAvailableTypes,
        "expanded_results_tiers_on_page" to expandedResultsTiersOnPage?.map { it.toMap() },
        "expanded_results_tiers_available_types" to expandedResultsTiersAvailableTypes
    )
    override val extraProperties: Map<String, Any?>? get() = null
}
