/*
 * One suggestion: an Address, plus a url that stays null when omitted.
 */
package com.jalderex.core.data.datasource.cloud.entity

import com.jalderex.core.domain.entity.listing.Address

data class SuggestionResponse(
    val address: Address,
    val url: String? = null
)
