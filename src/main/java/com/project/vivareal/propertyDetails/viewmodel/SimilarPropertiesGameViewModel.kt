/*
 * Supplies the property list for a similar-properties screen, either passed in through the
 * arguments or fetched as recommendations, and posts the result as a SimilarPropertiesGameState.
 * getRecommendations builds one Rx chain from private Observable extensions. The anonymous user id
 * becomes a RecommendationOptions builder, source-specific defaults are applied, and
 * recommendations are fetched and flattened into Property objects. Push-sourced results are then
 * filtered by business id, and subscriptions go into the inherited disposables.
 */
package com.project.vivareal.propertyDetails.viewmodel

import android.content.Context
import android.net.Uri
import com.adjust.sdk.Adjust
import com.jalderex.core.domain.entity.recommendations.RecommendationOptions
import com.jalderex.core.domain.entity.recommendations.Recommender
import com.jalderex.core.domain.interactor.filters.LoadFilterParamsInteractor
import com.jalderex.core.domain.interactor.recommendations.GetRecommendationsInteractor
import com.jalderex.core.domain.interactor.suggestions.GetLocationSuggestionSavedHistoryInteractor
import com.project.vivareal.core.common.BaseViewModel
import com.project.vivareal.core.controllers.UserController
import com.project.vivareal.core.ext.disposedBy
import com.project.vivareal.core.ext.getLegacyBusinessId
import com.project.vivareal.core.ext.mainThreadSafe
import com.project.vivareal.core.tasks.SimilarListTask
import com.project.vivareal.pojos.Property
import com.project.vivareal.propertyDetails.viewmodel.states.SimilarPropertiesGameState
import io.reactivex.Observable

class SimilarPropertiesGameViewModel(
    private val getRecommendationsInteractor: GetRecommendationsInteractor,
    private val getLocationSuggestionSavedHistoryInteractor: GetLocationSuggestionSavedHistoryInteractor,
    private val userController: UserController,
    private val loadFilterParamsInteractor: LoadFilterParamsInteractor
) : BaseViewModel<SimilarPropertiesGameState>(SimilarPropertiesGameState.IDLE) {

    /**
     * Intents
     */
    fun onViewModelCreated(arguments: Map<String, Any?>) {
        // Considera somente os argumentos com valor não nulo.
        val params = arguments.filter { it.value != null }
        when {
            /*
                Verifica se o map contém o parâmetro "propertyList"
             */
            params.containsKey("propertyList") -> {
                // This branch wins over the id-based ones because when takes the first match. The
                // safe cast checks only for ArrayList, since element types are erased. Any other
                // value yields an empty list, which is still posted as loaded rather than as
                // NoRecommendations.
                val propertyList = params["propertyList"] as? ArrayList<Property> ?: emptyList()
                _state.postValue(SimilarPropertiesGameState.OnRecommendationsLoaded(propertyList))
            }
            /*
                Verifica se o map contém o parâmetro "PropertyId". Neste caso não possui "extra_deep_url"
             */
            params.containsKey("PropertyId") &&
                    !params.containsKey("extra_deep_url") -> getRecommendations(
                params["PropertyId"]?.toString(),
                SimilarListTask.SIMILAR_SOURCE_POST_LEAD
            )
            /*
                Verifica se o map contém o parâmetro "extra_deep_url".
             */
            params.containsKey("extra_deep_url") -> getRecommendations(
                params["PropertyId"]?.toString(),
                SimilarListTask.SIMILAR_SOURCE_PUSH
            )
            else -> _state.postValue(SimilarPropertiesGameState.NoPropertyError)
        }

    }

    /**
     * Metrics
     */
    fun trackDeepLinkCampaigns(context: Context, url: Uri?) = url?.let { Adjust.appWillOpenUrl(it, context) }

    /**
     * listingId may be null, for example on the deep-link branch when no PropertyId was passed. It
     * is handed unchanged to the source's default options.
     */
    fun getRecommendations(
        listingId: String?,
        source: String
    ) {
        userController
            .getAnonymousId()
            .createOptionsWithUserId()
            .andDefaultOptions(listingId = listingId, source = source)
            .thenFetchRecommendations()
            .andMigrateRecommendationsToProperty(source = source)
            .subscribe(
                {
                    // A non-empty list becomes OnRecommendationsLoaded, and an empty one becomes
                    // NoRecommendations. A failure in any step of the chain becomes
                    // OnRecommendationsLoadError. With the push source, the business-id filter can
                    // empty a list that was non-empty when fetched.
                    if (it.isNotEmpty()) {
                        _state.postValue(SimilarPropertiesGameState.OnRecommendationsLoaded(it))
                    } else {
                        _state.postValue(SimilarPropertiesGameState.NoRecommendations)
                    }
                },
                { _state.postValue(SimilarPropertiesGameState.OnRecommendationsLoadError(it)) }
            ).disposedBy(disposables)
    }

    // region Private Functions
    private fun Observable<String>.createOptionsWithUserId(): Observable<RecommendationOptions.Builder> =
        map { userId ->
            val history = getLocationSuggestionSavedHistoryInteractor.execute()
            // Only the first saved location-suggestion entry is used, and only when its address
            // has a point. Otherwise the options carry just the user id.
            RecommendationOptions.Builder()
                .withIdentifier(userId)
                .apply {
                    if (history.isNotEmpty()) {
                        history.firstOrNull()?.address?.point?.let {
                            withLocation(it)
                        }
                    }
                }
        }

    /**
     * The source string picks the defaults through defaultOptionsFunction. That call returns a
     * function, which is invoked here on each emitted builder to produce the builder passed on to
     * the fetch.
     */
    private fun Observable<RecommendationOptions.Builder>.andDefaultOptions(
        listingId: String?,
        source: String
    ) = map { options -> source.defaultOptionsFunction(listingId).invoke(options) }

    /**
     * Busca dos dados da recomendação
     */
    private fun Observable<RecommendationOptions.Builder>.thenFetchRecommendations(): Observable<List<Recommender>> =
        flatMap { options ->
            getRecommendationsInteractor.executeLegacy(options.build()).mainThreadSafe().toObservable()
        }

    /**
     * Faz o parse dos Dados da recomendação para Property
     */
    private fun Observable<List<Recommender>>.andMigrateRecommendationsToProperty(
        source: String
    ): Observable<List<Property>> =
        map { recommenders ->
            recommenders.map { it.properties }.flatten().migrateRecommendationsToProperty()
        }
            .map {
                val businessId = loadFilterParamsInteractor.execute().getLegacyBusinessId()

                // Properties from all recommenders are concatenated in recommender order before
                // conversion. The filter params are loaded on every emission, but the business id
                // matters only for SIMILAR_SOURCE_PUSH, where properties of other businesses are
                // dropped. Other sources pass through unchanged.
                if (source == SimilarListTask.SIMILAR_SOURCE_PUSH) {
                    it.filter { property ->
                        property.businessId == businessId
                    }
                } else {
                    it
                }
            }

    // endregion

    companion object {
        const val MAX_QUANTITY = 10
        const val MAX_QUANTITY_FACTOR_PUSH = 3
        const val SLOTS = 1
        const val DEFAULT_SOURCE = "POST_LEAD"
    }
}
