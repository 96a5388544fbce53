/*
 * Builds result-page listing events and sends each one through Analytics.sendEvent: a gallery
 * swipe, a click to see a listing's details, and the rendering of a page of results. The click and
 * render paths both wrap their paging numbers in a Pagination built the same way. Callers
 * therefore pass page size, current page, total listing count and page count as separate values.
 */
package com.project.vivareal.core.ext.analytics

import com.jalderex.madmetrics.events.consumers.listing.GalleryClickedEvent
import com.jalderex.madmetrics.events.consumers.listing.RankingClickedEvent
import com.jalderex.madmetrics.events.consumers.listing.RankingRenderedEvent
import com.jalderex.madmetrics.model.common.PageCategory
import com.jalderex.madmetrics.model.consumers.Action
import com.jalderex.madmetrics.model.consumers.ExpandedResultsOnPage
import com.jalderex.madmetrics.model.consumers.Filter
import com.jalderex.madmetrics.model.consumers.GallerySubject
import com.jalderex.madmetrics.model.consumers.Pagination
import com.project.vivareal.analytics.Analytics

/**
 * Always reports a photo swipe on the result page. currentPage is sent as the image position and
 * totalPhotos as the photo count.
 */
fun Analytics.sendGalleryClickedEvent(
    currentPage: Int,
    totalPhotos: Int,
    listingId: String
) {
    sendEvent(
        GalleryClickedEvent(
            imagePosition = currentPage,
            listingId = listingId,
            photos = totalPhotos,
            subject = GallerySubject.PHOTO,
            action = Action.SWIPE,
            pageCategory = PageCategory.RESULT_PAGE
        )
    )
}

/**
 * pagesCount defaults to 0, not null, so a caller that omits it reports zero total pages.
 */
fun Analytics.sendRankingClicked(
    listingId: String,
    filter: Filter,
    listingPosition: Int,
    pageResults: Int,
    currentPage: Int,
    listingsCount: Int,
    pagesCount: Int? = 0,
    expandedResultTierType: String? = null
) {
    val pagination = Pagination(
        pageResults = pageResults,
        page = currentPage,
        totalCount = listingsCount,
        totalPages = pagesCount
    )

    // The arguments are positional and follow the RankingClickedEvent constructor's order. If that
    // order changes, these values, including the two nulls, land in different fields.
    sendEvent(
        RankingClickedEvent(
            filter,
            listingId,
            Action.SEE_DETAILS,
            listingPosition,
            pagination,
            null,
            expandedResultTierType,
            null
        )
    )
}

/**
 * The four expanded-results arguments are optional and are passed through unchanged, null
 * included.
 */
fun Analytics.sendRankingRenderedEvent(
    pageResults: Int,
    pagesCount: Int,
    currentPage: Int,
    listingsCount: Int,
    listingsIds: List<String>,
    filter: Filter,
    expandedResultsOnPage: List<ExpandedResultsOnPage>? = null,
    expandedResultsAvailableTypes: List<String>? = null,
    expandedResultsTiersOnPage: List<ExpandedResultsOnPage>? = null,
    expandedResultsTiersAvailableTypes: List<String>? = null
) {
    // A zero total count drops the ids. For example, listingsCount 0 with ids [a, b] sends an
    // empty list; any other count sends the list unchanged.
    val listingIds = if (listingsCount == 0) emptyList() else listingsIds
    val pagination = Pagination(
        pageResults = pageResults,
        page = currentPage,
        totalCount = listingsCount,
        totalPages = pagesCount
    )
    val event = RankingRenderedEvent(
        filter = filter,
        listingsIds = listingIds,
        pagination = pagination,
        expandedResultsOnPage = expandedResultsOnPage,
        expandedResultsAvailableTypes = expandedResultsAvailableTypes,
        expandedResultsTiersOnPage = expandedResultsTiersOnPage,
        expandedResultsTiersAvailableTypes = expandedResultsTiersAvailableTypes
    )

    this.sendEvent(event)
}
