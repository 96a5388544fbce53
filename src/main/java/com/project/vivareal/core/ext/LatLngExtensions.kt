/*
 * Converts a map LatLng into a domain Point with the same coordinates and an empty third field.
 */
package com.project.vivareal.core.ext

import com.google.android.gms.maps.model.LatLng
import com.jalderex.core.domain.entity.listing.Point

internal fun LatLng.toPoint() = Point(this.latitude, this.longitude, "")
