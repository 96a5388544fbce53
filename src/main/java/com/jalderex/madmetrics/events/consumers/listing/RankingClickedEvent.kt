/*
 * Click event for opening a listing from a result page. It records the filter that produced the
 * page, the listing's position, and where the page sits in the pagination. Filter and Pagination
 * are sent as nested maps. The three expanded-result and search ids are nullable and stay as null
 * entries when absent.
 */
package com.jalderex.madmetrics.events.consumers.listing

import com.jalderex.madmetrics.events.common.Event
import com.jalderex.madmetrics.model.common.EventVersion
import com.jalderex.madmetrics.model.common.PageCategory
import com.jalderex.madmetrics.model.consumers.Action
import com.jalderex.madmetrics.model.consumers.Filter
import com.jalderex.madmetrics.model.consumers.Pagination

/**
 * A listing of a result page was opened, with its position and the search that listed it.
 */
class RankingClickedEvent(
    private val filter: Filter,
    private val listingId: String,
    private val action: Action,
    private val listingPosition: Int,
    private val pagination: Pagination,
    private val expandedResultType: String?,
    private val expandedResultTierType: String?,
    private val searchId: String?
) : Event() {
    override val name = "RankingClicked"
    override val type = "CLICK"
    /**
     * The category is fixed here, so this event always reports RESULT_PAGE whatever screen it is
     * sent from.
     */
    override val pageCategory: PageCategory = PageCategory.RESULT_PAGE
    override val eventVersion: EventVersion = EventVersion(9)

    /**
     * Example: Pagination(36, 2, 500, null) becomes {"page_results": 36, "page": 2, "total_count":
     * 500, "total_pages": null}. The action is sent by name, e.g. "SEE_DETAILS".
     */
    override val properties: Map<String, Any?>? get() = mapOf(
        "filter" to filter.toMap(),
        "listing_id" to listingId,
        "action" to action.name,
        "listing_position" to listingPosition,
        "pagination" to pagination.toMap(),
        "expanded_result_type" to expandedResultType,
        "expanded_result_tier_type" to expandedResultTierType,
        "search_id" to searchId
    )
    override val extraProperties: Map<String, Any?>? get() = null
}
