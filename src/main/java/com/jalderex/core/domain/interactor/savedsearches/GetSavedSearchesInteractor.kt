/*
 * Loads saved searches from the repository as a flow that emits a single list when collected.
 */
package com.jalderex.core.domain.interactor.savedsearches

import com.jalderex.core.domain.entity.savedsearches.SavedSearchItem
import com.jalderex.core.domain.repository.favorite.UserInterestRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class GetSavedSearchesInteractor(
    private val repository: UserInterestRepository
) {
    fun execute(): Flow<List<SavedSearchItem>> = flow {
        // A null result from the repository is emitted as an empty list, so collectors never
        // receive null.
        emit(repository.getSavedSearches().orEmpty())
    }
}
