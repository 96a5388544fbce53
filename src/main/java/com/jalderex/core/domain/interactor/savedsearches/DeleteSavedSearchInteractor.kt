/*
 * Deletes a saved search by id when the returned flow is collected, then emits Unit once the
 * repository call returns without throwing.
 */
package com.jalderex.core.domain.interactor.savedsearches

import com.jalderex.core.domain.repository.favorite.UserInterestRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class DeleteSavedSearchInteractor(
    private val repository: UserInterestRepository
) {
    fun execute(id: String): Flow<Unit> = flow {
        repository.deleteSavedSearch(id)
        emit(Unit)
    }
}
