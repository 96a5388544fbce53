/*
 * Sends analytics for recommendation showcases. The public send functions only forward their
 * arguments to private builders. Each builder maps the raw screen string to a PageCategory, wraps
 * the paging numbers in a Pagination and the recommender details in a Showcase, then assembles the
 * event. The click builder recognises more screen names than the render builder, and it stores the
 * mapped category's value as Showcase.screen, while the render builder keeps the raw screen
 * string. Only rendered events carry a list of actions.
 */
package com.project.vivareal.core.ext.analytics

import com.jalderex.madmetrics.events.consumers.recommendations.ShowcaseClickedEvent
import com.jalderex.madmetrics.events.consumers.recommendations.ShowcaseRenderedEvent
import com.jalderex.madmetrics.model.common.PageCategory
import com.jalderex.madmetrics.model.consumers.Action
import com.jalderex.madmetrics.model.consumers.Pagination
import com.jalderex.madmetrics.model.consumers.Showcase
import com.project.vivareal.analytics.Analytics
import com.project.vivareal.core.enums.Screen

/**
 * Reports one click on a showcased listing; the position and paging arguments reach the event
 * unchanged.
 */
fun Analytics.sendShowcaseClickedEvent(
    recommenderType: String?,
    recommenderVersion: String?,
    screen: String,
    fromListingIds: List<String>?,
    listingId: String,
    listingPosition: Int,
    pageResults: Int,
    currentPage: Int,
    listingsCount: Int,
    pagesCount: Int?
) {
    sendEvent(
        createShowcaseClickedEvent(
            recommenderType = recommenderType,
            recommenderVersion = recommenderVersion,
            screen = screen,
            fromListingIds = fromListingIds,
            listingId = listingId,
            listingPosition = listingPosition,
            pageResults = pageResults,
            currentPage = currentPage,
            listingsCount = listingsCount,
            pagesCount = pagesCount
        )
    )
}

/**
 * Every entry in actions must name an Action constant, because the builder converts each one.
 */
fun Analytics.sendShowcaseRenderedEvent(
    recommenderType: String?,
    recommenderVersion: String?,
    screen: String,
    fromListingIds: List<String>?,
    listingIds: List<String>,
    actions: List<String>,
    pageResults: Int,
    currentPage: Int,
    listingsCount: Int,
    pagesCount: Int?
) {
    sendEvent(
        createShowcaseRenderedEvent(
            recommenderType = recommenderType,
            recommenderVersion = recommenderVersion,
            screen = screen,
            fromListingIds = fromListingIds,
            listingIds = listingIds,
            actions = actions,
            pageResults = pageResults,
            currentPage = currentPage,
            listingsCount = listingsCount,
            pagesCount = pagesCount
        )
    )
}

private fun createShowcaseRenderedEvent(
    recommenderType: String?,
    recommenderVersion: String?,
    screen: String,
    fromListingIds: List<String>?,
    listingIds: List<String>,
    actions: List<String>,
    pageResults: Int,
    currentPage: Int,
    listingsCount: Int,
    pagesCount: Int?
): ShowcaseRenderedEvent {

    // Only DISCOVER and RESULT_PAGE map here. For example, "propertyDetailScreen" yields NONE for
    // a render event, while the click builder maps it to LISTING_DETAIL_PAGE.
    val pageCategory = when (screen) {
        Screen.DISCOVER.value -> PageCategory.DISCOVER_PAGE
        Screen.RESULT_PAGE.value -> PageCategory.RESULT_PAGE
        else -> PageCategory.NONE
    }

    val pagination = Pagination(
        pageResults = pageResults,
        page = currentPage,
        totalCount = listingsCount,
        totalPages = pagesCount
    )

    // Keeps the caller's screen string exactly as given.
    val showcase = Showcase(
        screen = screen,
        recommenderType = recommenderType,
        recommenderVersion = recommenderVersion,
        fromListingIds = fromListingIds
    )

    // Produces one Action per string, in the same order. Strings outside the three named cases go
    // through Action.valueOf, which needs an exact constant name; for example, "viewed" throws
    // IllegalArgumentException.
    val actionsEnum = actions.map {
        when (it) {
            "VIEWED" -> Action.VIEWED
            "RENDERED" -> Action.RENDERED
            "SEE_DETAILS" -> Action.SEE_DETAILS
            else -> Action.valueOf(it)
        }
    }

    return ShowcaseRenderedEvent(
        renderedContext = pageCategory,
        showcase = showcase,
        listingIds = listingIds,
        action = actionsEnum,
        pagination = pagination
    )
}

private fun createShowcaseClickedEvent(
    recommenderType: String?,
    recommenderVersion: String?,
    screen: String,
    fromListingIds: List<String>?,
    listingId: String,
    listingPosition: Int,
    pageResults: Int,
    currentPage: Int,
    listingsCount: Int,
    pagesCount: Int?
): ShowcaseClickedEvent {

    // recommendationListingView counts as the result page and propertyDetailScreen as the listing
    // detail page; any other name gives NONE.
    val pageCategory = when (screen) {
        Screen.DISCOVER.value -> PageCategory.DISCOVER_PAGE
        Screen.RESULT_PAGE.value,
        "recommendationListingView" -> PageCategory.RESULT_PAGE
        "propertyDetailScreen" -> PageCategory.LISTING_DETAIL_PAGE
        else -> PageCategory.NONE
    }

    val pagination = Pagination(
        pageResults = pageResults,
        page = currentPage,
        totalCount = listingsCount,
        totalPages = pagesCount
    )

    // Records the mapped category's value rather than the caller's string. So
    // "recommendationListingView" and the RESULT_PAGE screen value are recorded alike.
    val showcase = Showcase(
        screen = pageCategory.value,
        recommenderType = recommenderType,
        recommenderVersion = recommenderVersion,
        fromListingIds = fromListingIds
    )

    // A click carries a single listing id and its position and has no action list.
    return ShowcaseClickedEvent(
        renderedContext = pageCategory,
        showcase = showcase,
        listingId = listingId,
        listingPosition = listingPosition,
        pagination = pagination
    )
}
