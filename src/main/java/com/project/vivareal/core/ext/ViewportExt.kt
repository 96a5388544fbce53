/*
 * Computes a viewport's center point as the mean of its corner coordinates, tagged with the source
 * "viewport". For example, latitudes 10 and 20 give 15.
 */
package com.project.vivareal.core.ext

import com.jalderex.core.domain.entity.Viewport
import com.jalderex.core.domain.entity.listing.Point

val Viewport.point: Point
    get() = Point(
        lat = (this.northEast.lat + this.southWest.lat) / 2.0,
        lon = (this.northEast.lon + this.southWest.lon) / 2.0,
        source = "viewport"
    )
