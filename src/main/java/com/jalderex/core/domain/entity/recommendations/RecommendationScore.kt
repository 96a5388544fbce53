/*
 * Pairs a listing response with a numeric score under an identifier.
 */
package com.jalderex.core.domain.entity.recommendations

import com.jalderex.core.data.datasource.cloud.entity.ListingResponse

data class RecommendationScore(

    val id: String,
    val score: Double,
    val listing: ListingResponse

)
