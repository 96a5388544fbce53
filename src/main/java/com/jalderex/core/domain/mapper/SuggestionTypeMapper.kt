package com.jalderex.core.domain.mapper

import com.jalderex.core.domain.entity.LocationSuggestionType
import com.jalderex.core.domain.entity.listing.Address

/**
 * The most precise level the address fills: street, then neighborhood, city and state; an address
 * with none of them is NONE.
 */
fun Address.getSuggestionTypeFromAddress(): LocationSuggestionType = when {
    // Branches run from most to least precise, so an address with both street and city is STREET.
    // A street of only spaces still counts as filled.
    street.isNotEmpty() -> LocationSuggestionType.STREET
    neighborhood.isNotEmpty() -> LocationSuggestionType.NEIGHBORHOOD
    city.isNotEmpty() -> LocationSuggestionType.CITY
    state.isNotEmpty() -> LocationSuggestionType.STATE
    else -> LocationSuggestionType.NONE
}
