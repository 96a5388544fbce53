/*
 * Click event on a listing gallery, sent through MadMetrics.sendEvent. The properties getter
 * rebuilds its map from the constructor values on every read. Subject and action are sent by enum
 * name, so PHOTO and SWIPE give "PHOTO" and "SWIPE". The page category is supplied by the caller,
 * and extraProperties is null.
 */
package com.jalderex.madmetrics.events.consumers.listing

import com.jalderex.madmetrics.events.common.Event
import com.jalderex.madmetrics.model.common.EventVersion
import com.jalderex.madmetrics.model.common.PageCategory
import com.jalderex.madmetrics.model.consumers.Action
import com.jalderex.madmetrics.model.consumers.GallerySubject

/**
 * The user moved through a listing's gallery.
 */
class GalleryClickedEvent(
    private val imagePosition: Int,
    private val listingId: String,
    private val photos: Int,
    private val subject: GallerySubject,
    private val action: Action,
    override val pageCategory: PageCategory
) : Event() {
    override val name = "GalleryClicked"
    override val type = "CLICK"
    /**
     * EventVersion.toString makes this read as "4".
     */
    override val eventVersion: EventVersion = EventVersion(4)

    override val properties: Map<String, Any?>? get() = mapOf(
        "listing_id" to listingId,
        "image_position" to imagePosition,
        "photos" to photos,
        "subject" to subject.name,
        "action" to action.name
    )
    override val extraProperties: Map<String, Any?>? get() = null
}
