/*
 * Wraps a serialized list of favorite items, each left untyped as Any.
 */
package com.jalderex.core.domain.entity.favorite.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class FavoriteResponse (
    @SerializedName("items")
    val items: List<Any>
): Serializable
