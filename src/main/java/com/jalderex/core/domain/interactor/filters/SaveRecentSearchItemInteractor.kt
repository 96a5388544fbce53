/*
 * Records a location the user searched for in the recent search history, passing the item straight
 * to the repository.
 */
package com.jalderex.core.domain.interactor.filters

import com.jalderex.core.domain.entity.suggestion.RecentSearchItem
import com.jalderex.core.domain.repository.filter.RecentSearchRepository

class SaveRecentSearchItemInteractor(private val recentSearchRepository: RecentSearchRepository) {

    fun execute(item: RecentSearchItem) = recentSearchRepository.save(item)
}
