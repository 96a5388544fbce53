/*
 * Collects recommendation parameters as string key-value pairs in one map. The private constructor
 * leaves Builder as the only way to create an instance: each with-method writes one fixed key into
 * the options object the builder holds and returns the builder for chaining. build hands back that
 * same object, and getParameters exposes its map.
 */
package com.jalderex.core.domain.entity.recommendations

import com.jalderex.core.Client
import com.jalderex.core.Portal
import com.jalderex.core.domain.entity.listing.Point
import com.jalderex.core.domain.ext.putNotNullOrEmpty

class RecommendationOptions private constructor() {

    private val mapParameters = mutableMapOf<String, String>()

    class Builder {
        private val options:RecommendationOptions
        constructor() {
            options = RecommendationOptions()
        }

        // Starts from a fresh instance and copies the given options' pairs into it, so later calls
        // on this builder leave newOptions unchanged.
        constructor(newOptions: RecommendationOptions) {
            options = RecommendationOptions()
            options.mapParameters.clear()
            options.mapParameters.putAll(newOptions.getParameters())
        }

        // Both portal overloads store the portal's source in upper case under the same key.
        fun withPortal(client: Client) = apply {
            options.mapParameters.putNotNullOrEmpty(PORTAL_PARAMETER, client.portal.source.uppercase())
        }

        fun withPortal(portal: Portal) = apply {
            options.mapParameters.putNotNullOrEmpty(PORTAL_PARAMETER, portal.source.uppercase())
        }

        // Returns the builder's own instance, not a copy, so with-calls made after build still
        // change the built options.
        fun build(): RecommendationOptions = options

        fun withIdentifier(identifier: String) = apply {
            options.mapParameters.putNotNullOrEmpty(USER_PARAMETER, identifier)
        }

        fun withListing(listingId: String) = apply {
            options.mapParameters.putNotNullOrEmpty(LISTING_PARAMETER, listingId)
        }

        // Latitude comes first, then a comma, then longitude; a point with lat 40.4 and lon -3.7
        // becomes "40.4,-3.7".
        fun withLocation(latLng: Point) = apply {
            options.mapParameters.putNotNullOrEmpty(LOCATION_PARAMETER, "${latLng.lat},${latLng.lon}")
        }

        fun withQuantity(quantity: Int) = apply {
            options.mapParameters.putNotNullOrEmpty(QUANTITY_PARAMETER, quantity.toString())
        }

        fun withSlots(slots: Int) = apply {
            options.mapParameters.putNotNullOrEmpty(SLOTS, slots.toString())
        }

        fun withSource(source:String) = apply {
            options.mapParameters.putNotNullOrEmpty(SOURCE_PARAMETER, source)
        }

    }

    /**
     * Returns the backing mutable map typed as read-only, so it reflects later writes through the
     * builder.
     */
    fun getParameters(): Map<String, String> = mapParameters


    /**
     * Keys under which the builder's with-methods store their values.
     */
    companion object {
       private const val USER_PARAMETER = "user"
       private const val LISTING_PARAMETER = "listing"
       private const val LOCATION_PARAMETER = "location"
       private const val PORTAL_PARAMETER = "portal"
       private const val QUANTITY_PARAMETER = "quantity"
       private const val SLOTS = "slots"
       private const val SOURCE_PARAMETER = "source"
    }

}
