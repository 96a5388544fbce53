/*
 * Wraps a list of SavedSearch items as one response value.
 */
package com.jalderex.core.domain.entity.savedsearches.response

import com.jalderex.core.domain.entity.savedsearches.SavedSearch

data class SavedSearchesResponse(
    val items: List<SavedSearch>
)
