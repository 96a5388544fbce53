/*
 * A map rectangle given by its south-west and north-east corners, and two rectangles are equal
 * only if both corners are equal.
 */
package com.jalderex.core.domain.entity

import com.jalderex.core.domain.entity.listing.Point

data class Viewport(
    val southWest: Point,
    val northEast: Point
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Viewport) return false
        if (southWest != other.southWest) return false
        if (northEast != other.northEast) return false
        return true
    }

    override fun hashCode(): Int {
        var result = southWest.hashCode()
        result = 31 * result + northEast.hashCode()
        return result
    }

    /**
     * Puts north-east first, then south-west, each as "lon,lat" with "|" between them. For
     * example, NE (2, 3) and SW (0, 1) give "2,3|0,1".
     */
    override fun toString(): String {
        return "${northEast.lon},${northEast.lat}|${southWest.lon},${southWest.lat}"
    }
}
