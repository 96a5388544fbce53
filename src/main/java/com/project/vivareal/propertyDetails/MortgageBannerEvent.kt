package com.project.vivareal.propertyDetails

import com.jalderex.madmetrics.events.common.Event
import com.jalderex.madmetrics.model.common.EventVersion
import com.jalderex.madmetrics.model.common.PageCategory
import com.project.vivareal.analytics.Analytics

/**
 * The category, action and label of a tracked ad event, as the mortgage banner reports its view
 * and its click.
 */
sealed class Category(val value: String) {
    object Listing : Category("listing")
}

sealed class Action(val value: String) {
    object AdView : Action("ad_view")
    object AdClicked : Action("ad_clicked")
}

sealed class Label(val properties: Map<String, Any?>) {
    /**
     * A null price is kept as a "price" entry with a null value, not dropped.
     */
    class BannerMortgage(listingId: String, price: String?) :
        Label(mapOf("banner" to "mortgage", "listing_id" to listingId, "price" to price))
}

/**
 * Sends the ad event (category, action, label) on the listing page's category.
 */
fun Analytics.eventTrack(category: Category, action: Action, label: Label) {
    sendEvent(object : Event() {
        override val name = "AdEvent"
        override val type = "OTHER"
        override val pageCategory = PageCategory.LISTING_DETAIL_PAGE
        override val eventVersion = EventVersion(1)
        override val properties: Map<String, Any?> =
            mapOf("category" to category.value, "action" to action.value) + label.properties
        override val extraProperties: Map<String, Any?>? = null
    })
}
