/*
 * Saves a search with its filter params, filter URL and alert opt-in flag when the flow is
 * collected, emitting Unit on success and turning an HTTP 409 reply into a domain exception.
 */
package com.jalderex.core.domain.interactor.savedsearches

import com.jalderex.core.domain.entity.filters.FilterParams
import com.jalderex.core.domain.entity.savedsearches.exception.SavedSearchAlreadyExistsException
import com.jalderex.core.domain.repository.favorite.UserInterestRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import retrofit2.HttpException

class SaveSearchInteractor(
    private val repository: UserInterestRepository
) {
    fun execute(
        searchName: String, filterParams: FilterParams,
        filterParamsUrl: String, optinOptoutAlert: Boolean = true
    ): Flow<Unit> = flow {
        repository.saveSearch(
            searchName, filterParams,
            filterParamsUrl, optinOptoutAlert
        )
        emit(Unit)
    }.catch { e ->
        if (e is HttpException) {
            // A 409 Conflict is reported as SavedSearchAlreadyExistsException carrying the HTTP
            // status message; any other error is rethrown unchanged.
            if (e.code() == 409) {
                throw SavedSearchAlreadyExistsException(e.message())
            } else {
                throw e
            }
        } else {
            throw e
        }
    }
}
