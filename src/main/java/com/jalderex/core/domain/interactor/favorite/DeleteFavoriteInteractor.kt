/*
 * Removes a listing from the user's favorites through the user-interest repository, offering a
 * suspending call that returns a nullable Retrofit response and an RxJava Observable variant.
 */
package com.jalderex.core.domain.interactor.favorite

import com.jalderex.core.domain.repository.favorite.UserInterestRepository
import io.reactivex.Observable
import retrofit2.Response

class DeleteFavoriteInteractor(
    private val userInterestRepository: UserInterestRepository
) {
    suspend fun execute(listingId: String): Response<Unit>? {
        return userInterestRepository.deleteFavorite(listingId)
    }

    fun legacyExecute(listingId: String): Observable<Response<Unit>> {
        return userInterestRepository.deleteFavoriteLegacy(listingId)
    }
}
