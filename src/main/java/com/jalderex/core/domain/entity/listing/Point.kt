/*
 * Holds a latitude/longitude pair plus a source label.
 */
package com.jalderex.core.domain.entity.listing

data class Point(val lat: Double, val lon: Double, val source: String = "") {
    /**
     * Leaves out source, so Point(1.5, -2.0) prints 1.5,-2.0.
     */
    override fun toString() = "$lat,$lon"
}
