/*
 * Marks a listing as a favorite through the user-interest repository, either as a suspending call
 * or as an RxJava Observable that emits Unit.
 */
package com.jalderex.core.domain.interactor.favorite

import com.jalderex.core.domain.repository.favorite.UserInterestRepository
import io.reactivex.Observable

class FavoriteInteractor(
    private val userInterestRepository: UserInterestRepository
) {
    suspend fun execute(listingId: String) {
        userInterestRepository.favorite(listingId)
    }

    fun legacyExecute(listingId: String): Observable<Unit> {
        return userInterestRepository.favoriteLegacy(listingId)
    }
}
