package com.jalderex.core.domain.entity.filters.response

import com.google.gson.JsonObject
import com.jalderex.core.domain.entity.filters.Category

/**
 * Only url has a default, so every other field must be passed when building one.
 */
data class SuggestionResponse(
    val category: Category,
    val metadata: JsonObject, // Note the unknown shape of the data here.
    val refId: String,
    val subTitle: String,
    val title: String,
    val url: String? = null
)
