/*
 * Loads property search results for the results screen and publishes every outcome as a
 * ResultPageState through the inherited _state. Results come from one of three sources: a URL path
 * with query parameters, the last map-drawn location in saved history, or an amenity deep link.
 * URL loads run in a coroutine that combines the listings flow with the favorites flow. Map and
 * amenity loads go through RequestProperties as Rx streams tied to disposables. Favorite clicks
 * first check for a stored access token. They then either save the listing, emit a
 * remove-confirmation state carrying deletesFavorite as its callback, or redirect to login.
 */
package com.project.vivareal.core.mainlist

import androidx.lifecycle.viewModelScope
import com.google.android.gms.maps.model.LatLng
import com.jalderex.core.domain.entity.LocationSuggestionType
import com.jalderex.core.domain.entity.filters.FilterParams
import com.jalderex.core.domain.entity.listing.Listing
import com.jalderex.core.domain.entity.listing.Point
import com.jalderex.core.domain.entity.recommendations.RecommendationOptions
import com.jalderex.core.domain.interactor.common.GetCUIDInteractor
import com.jalderex.core.domain.interactor.favorite.DeleteFavoriteInteractor
import com.jalderex.core.domain.interactor.favorite.FavoriteInteractor
import com.jalderex.core.domain.interactor.favorite.GetFavoriteListingsInteractor
import com.jalderex.core.domain.interactor.filters.GetFilterParamsFromUrlInteractor
import com.jalderex.core.domain.interactor.filters.LoadFilterParamsInteractor
import com.jalderex.core.domain.interactor.listing.GetListingsByUrlInteractor
import com.jalderex.core.domain.interactor.recommendations.GetRecommendationsInteractor
import com.jalderex.core.domain.interactor.suggestions.GetLocationSuggestionSavedHistoryInteractor
import com.jalderex.madmetrics.model.consumers.model.JourneyType
import com.project.vivareal.analytics.Analytics
import com.project.vivareal.core.analytics.enums.Group
import com.project.vivareal.core.analytics.enums.Page
import com.project.vivareal.core.analytics.trackScreenView
import com.project.vivareal.core.ext.analytics.sendFavoriteClickedEvent
import com.project.vivareal.core.common.BaseViewModel
import com.project.vivareal.core.common.ErrorHandler
import com.project.vivareal.core.common.IAnalyticsManager
import com.project.vivareal.core.common.RemoteConfigContract
import com.project.vivareal.core.common.SystemPreferences
import com.project.vivareal.core.common.UriHandler
import com.project.vivareal.core.controllers.UserController
import com.project.vivareal.core.enums.ResultPageState
import com.project.vivareal.core.exceptions.NetworkException
import com.project.vivareal.core.exceptions.NoInternetConnectionException
import com.project.vivareal.core.ext.disposedBy
import com.project.vivareal.core.ext.getUnitSubType
import com.project.vivareal.core.ext.getUnitTypeOrUnitSubType
import com.project.vivareal.core.ext.mainThreadSafe
import com.project.vivareal.core.ext.removeWhiteSpace
import com.project.vivareal.core.managers.PrivacyTermConsentManager
import com.project.vivareal.core.net.request.RequestProperties
import com.project.vivareal.core.net.responses.SearchResponse
import com.project.vivareal.core.npv.ListingPropertyMapper
import com.project.vivareal.core.npv.mappers.LocationSuggestionMapper
import com.project.vivareal.core.ui.CoroutineContextProvider
import com.project.vivareal.pojos.Property
import com.project.vivareal.pojos.PropertyCount
import com.project.vivareal.pojos.SearchLocation
import com.project.vivareal.pojos.User
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import retrofit.RetrofitError
import java.net.ConnectException
import java.net.UnknownHostException
import java.util.Calendar

/**
 * Starts in ResultPageState.Idle. Methods that run on background threads publish with postValue,
 * while main-thread callbacks set _state.value directly.
 */
class MainListViewModel(
    private val getLocationSuggestionSavedHistoryInteractor: GetLocationSuggestionSavedHistoryInteractor,
    private val requestProperties: RequestProperties,
    private val getListingsByUrlInteractor: GetListingsByUrlInteractor,
    private val getFilterParamsFromUrlInteractor: GetFilterParamsFromUrlInteractor,
    private val favoriteListingsInteractor: GetFavoriteListingsInteractor,
    private val privacyTermConsentManager: PrivacyTermConsentManager,
    private val favoriteInteractor: FavoriteInteractor,
    private val uriHandler: UriHandler,
    private val errorHandler: ErrorHandler,
    private val systemPreferences: SystemPreferences,
    private val deleteFavoriteInteractor: DeleteFavoriteInteractor,
    private val remoteConfig: RemoteConfigContract,
    private val analyticsManager: IAnalyticsManager,
    private val getCUIDInteractor: GetCUIDInteractor,
    private val getRecommendationsInteractor: GetRecommendationsInteractor,
    private val userController: UserController,
    private val analytics: Analytics,
    private val coroutineContextProvider: CoroutineContextProvider,
    private val loadFilterParamsInteractor: LoadFilterParamsInteractor
) : BaseViewModel<ResultPageState>(ResultPageState.Idle) {

    /**
     * Records the install-banner impression under "listScreen" before emitting the redirect state,
     * passing through whether the caller is an activity.
     */
    fun showInstantAppRedirect(isActivity: Boolean) {
        analyticsManager.showInstallBanner("listScreen")
        _state.value = ResultPageState.InstantAppRedirect(isActivity)
    }

    /**
     * Translates failures for the error state. A Retrofit error becomes a NetworkException built
     * from the HTTP status and reason. Unknown-host and connect failures both become
     * NoInternetConnectionException. Anything else goes to errorHandler, which records it and
     * returns the exception to publish.
     */
    fun mapError(error: Throwable): Throwable = when (error) {
        is RetrofitError -> NetworkException(error.response.status, error.response.reason)
        is UnknownHostException, is ConnectException -> NoInternetConnectionException()
        else -> errorHandler.recordThenReturnException(error)
    }

    /**
     * Reads the "favorite_login_dialog_enabled" toggle into the RedirectToLogin state so the
     * screen can choose how to ask for login. It then logs the favorite click with the stored
     * user.
     */
    private fun redirectToLogin(property: Property) {
        val favoriteOneTapRegisterEnabled = remoteConfig.getToggle("favorite_login_dialog_enabled")
        _state.value = ResultPageState.RedirectToLogin(property, favoriteOneTapRegisterEnabled)

        analyticsManager.clicksFavorite(
            property = property,
            user = systemPreferences.loadUser(),
            screen = "listScreen",
            isSaved = "listScreen"
        )
    }

    /**
     * A null or empty property list yields RequestPropertiesEmpty rather than a success with
     * nothing in it. postValue is used because the URL path calls this from the io coroutine.
     */
    private fun publishPropertyResult(properties: RequestProperties.PropertyResult) {
        val propertiesEmpty = properties.propertyList.isNullOrEmpty()

        _state.postValue(
            if (propertiesEmpty)
                ResultPageState.RequestPropertiesEmpty
            else
                ResultPageState.RequestPropertiesSuccess(properties)
        )
    }

    /**
     * Logged-in users toggle the favorite straight away. Everyone else is sent to login with the
     * property so the action can be tied to it.
     */
    fun onFavoriteClicked(property: Property) {
        if (isUserLoggedIn()) {
            toggleFavorite(property)
        } else {
            redirectToLogin(property)
        }
    }

    /**
     * A plain substring check, so "amenity" anywhere in the link matches. A null link gives false.
     */
    fun isAmenityLink(deepLink: String?) = deepLink?.contains("amenity") ?: false

    fun isVivarealDeepLink(deepLink: String?) = deepLink?.contains("vivareal://") ?: false

    /**
     * Counts as logged in only when a token is stored and its access token is non-empty. A missing
     * token or a blank access token both give false. showOneTimePrivacyDialog asks userController
     * instead.
     */
    private fun isUserLoggedIn(): Boolean {
        val login = systemPreferences.loadToken()
        return login?.accessToken?.isNotEmpty() ?: false
    }

    /**
     * Pages are 1-based. The page is turned into a result offset in buildResultFilters.
     */
    fun requestPropertiesByUrl(urlPath: String, queryMap: Map<String, String>, page: Int) {
        requestPropertiesDeepLink(urlPath, queryMap, page)
    }

    /**
     * Posts the loading state before reading history. Only the most recent MAP-type suggestion is
     * used. When there is none, or it is not a map location, both bounds are null and the request
     * runs without a box.
     */
    fun requestPropertiesOnMap(page: Int) {
        _state.postValue(ResultPageState.RequestPropertiesLoading)
        val searchLocation = getLocationSuggestionSavedHistoryInteractor.execute()
            .findLast { it.type == LocationSuggestionType.MAP }?.let { LocationSuggestionMapper.toSearchLocation(it) }

        requestPropertiesFilters(page,
            searchLocation?.buildMapBounds("southWest", "northEast")?.get("southWest"),
            searchLocation?.buildMapBounds("southWest", "northEast")?.get("northEast"))
    }

    /**
     * Amenity values are read from the link's "amenity" query parameters only when the link
     * contains that word. The area comes from the first POIS suggestion in history. Unlike the map
     * request, no loading state is posted first.
     */
    fun requestPropertiesByAmenity(page: Int, deepLink: String) {
        val amenityList: List<String> =
            if (isAmenityLink(deepLink)) uriHandler.getQueryParameters(deepLink, "amenity")
            else emptyList()

        val searchLocation = getLocationSuggestionSavedHistoryInteractor.execute()
            .find { it.type == LocationSuggestionType.POIS }?.let { LocationSuggestionMapper.toSearchLocation(it) }

        requestPropertiesFilters(page,
            searchLocation?.buildMapBounds("southWest", "northEast")?.get("southWest"),
            searchLocation?.buildMapBounds("southWest", "northEast")?.get("northEast"),
            amenityList)
    }

    /**
     * Publishes the error after mapping it, so the screen sees NetworkException,
     * NoInternetConnectionException or the exception returned by errorHandler.
     */
    private fun publishRequestError(throwable: Throwable) {
        _state.postValue(ResultPageState.RequestPropertiesError(mapError(throwable)))
    }

    private fun requestPropertiesDeepLink(
        urlPath: String,
        queryParameters: Map<String, String>,
        page: Int
    ) {
        // Paths containing "/imoveis-lancamento/" are parsed as development listings. Filter
        // parsing runs on the caller's thread, before the coroutine starts.
        val params = getFilterParamsFromUrlInteractor.execute(
            path = urlPath,
            urlQueryMap = queryParameters,
            isDevelopment = urlPath.contains("/imoveis-lancamento/") == true,
            shouldSaveFilterParams = false
        )

        // The listing request and the favorites merge run on the io context from
        // coroutineContextProvider.
        viewModelScope.launch(coroutineContextProvider.io) {
            // The page sets the result offset in 35-result steps. For example, page 3 gives from =
            // (3 - 1) * 35 = 70, and page 0 or below gives from = 0.
            val queryMap = buildResultFilters(params, page).toQueryMap()

            val listingResult = getListingsByUrlInteractor.execute(
                urlPath = urlPath, queryParameters = queryMap, useCache = false
            )

            // Marks each listing as saved when it appears among the user's favorites
            listingResult.combine(favoriteListingsInteractor.execute()) { result, favorites ->
                    val response = SearchResponse(result)

                    // Copies the five counts from the response into the PropertyCount that travels
                    // with the result list.
                    val propertyCount = PropertyCount(
                        response.listingsCount,
                        response.developmentCount,
                        response.nearbyCount,
                        response.expansionCount,
                        response.mixCount
                    )

                    val propertyResult = RequestProperties.PropertyResult(
                        response.listings, response.mix, propertyCount
                    )

                    // apply sets isSaved on the existing Property objects and returns them, so the
                    // list holds the same instances. Each property is checked against every
                    // favorite by comparing propertyId with the favorite's id.
                    propertyResult.propertyList =
                        propertyResult.propertyList.map { property: Property ->
                            property.apply {
                                isSaved = favorites.any { favorite: Listing ->
                                    property.propertyId == favorite.id
                                }
                            }
                        }

                    // Publishing happens inside combine, so a new emission from either the
                    // listings or the favorites flow publishes a fresh result, once both have
                    // emitted at least once.
                    publishPropertyResult(
                        propertyResult
                    )
                    // The response is returned only to give combine a value. collect() discards
                    // it.
                    return@combine response
                }
                .catch {
                    // Catches failures from either upstream flow and from the combine block. The
                    // error is recorded statically, then published through publishRequestError.
                    ErrorHandler.recordException(it)
                    publishRequestError(it)
                }
                .collect()
        }
    }

    private fun requestPropertiesFilters(
        page: Int,
        southWest: LatLng?,
        northEast: LatLng?,
        amenityList: List<String> = emptyList()
    ) {
        // eagerRequest is false. The subscription is added to disposables, and success and error
        // are routed to the same publishers the URL path uses.
        requestProperties.requestPropertiesFilters(
            northEast = northEast,
            southWest = southWest,
            paginationPage = page,
            eagerRequest = false,
            amenityList = amenityList
        )
            .mainThreadSafe()
            .subscribe(
                this::publishPropertyResult,
                this::publishRequestError
            )
            .disposedBy(disposables)
    }

    /**
     * Uses the point of the first saved-history entry whatever its type. An empty history gives a
     * null location.
     */
    fun requestRecommendations() {
        val searchLocation =
            getLocationSuggestionSavedHistoryInteractor.execute().run {
                if (isNotEmpty()) first().address.point else null
            }

        getRecommendationsInteractor.executeLegacy(buildRecommendationOptions(searchLocation))
            .mainThreadSafe()
            .subscribe(
                { recommendators ->
                    recommendators[0].run {
                        // Only the first recommender's result is used. When it has no properties,
                        // no state is emitted and the screen keeps its current state.
                        if (!properties.isNullOrEmpty()) {
                            _state.value = ResultPageState.RequestRecommendationsSuccess(
                                type, version, ListingPropertyMapper.mapListings(properties)
                            )
                        }
                    }
                },
                errorHandler::recordException
            )
            .disposedBy(disposables)
    }

    /**
     * Requires a non-null propertyId. The !! throws before any request is made if the id is
     * missing.
     */
    fun savesFavorite(property: Property) {
        val id = property.propertyId!!

        favoriteInteractor.legacyExecute(id)
            .mainThreadSafe()
            .doOnComplete {
                markFavoriteSaved(property)
            }.subscribe(
                {
                    // Marks the property as saved and stamps savedDate with the current time in
                    // milliseconds. The analytics event then reports status true, sending "" when
                    // no business type is set.
                    property.apply {
                        isSaved = true
                        savedDate = Calendar.getInstance().timeInMillis
                    }

                    analytics.sendFavoriteClickedEvent(
                        status = true,
                        listingId = id,
                        businessTypeContext = property.metadata.businessType ?: "",
                        screen = "listScreen"
                    )
                },
                errorHandler::recordException
            )
            .disposedBy(disposables)
    }

    /**
     * Emits the same Favorite state as markFavoriteRemoved. The property's isSaved flag is what
     * tells the screen which way the toggle went.
     */
    private fun markFavoriteSaved(property: Property) {
        _state.value = ResultPageState.Favorite(property)
    }

    /**
     * Nothing is tracked when no filter params are stored. Business type defaults to "SALE", and
     * only the first filter rule feeds the unit type and subtype.
     */
    fun trackSearchScreenView() {
        loadFilterParamsInteractor.execute()?.let { filterParams ->
            val firstFilter = filterParams.filterRules.firstOrNull()

            analytics.trackScreenView(
                Page.RESULT_PAGE,
                Group.SEARCH,
                filterParams.businessType ?: "SALE",
                journeyType = JourneyType.BUYER,
                unitType = firstFilter?.unitType.getUnitTypeOrUnitSubType(),
                unitSubType = firstFilter?.unitSubTypes.getUnitSubType().toString().removeWhiteSpace()
            )
        }
    }

    fun sendUserConsentToPrivacyTerms(userConsent: PrivacyTermConsentManager.UserConsentDialogResult) {
        // Only ACCEPTED counts as consent. Every other dialog result sends false.
        val accept = userConsent == PrivacyTermConsentManager.UserConsentDialogResult.ACCEPTED
        privacyTermConsentManager.sendPrivacyTermsUserConsent(accept)
            .mainThreadSafe()
            .doOnError {
                // A send failure is wrapped with the accepted flag before it is recorded.
                ErrorHandler.recordException(Exception("Failed to send privacy terms consent (accepted=$accept)", it))
            }.subscribe()
            .disposedBy(disposables)
    }

    // Pages are 1-based; each page holds 35 results
    private fun buildResultFilters(filterParams: FilterParams, page: Int): FilterParams =
        FilterParams.Builder(filterParams)
            .withPage(page)
            .withCategoryPage("RESULT")
            .withIncludeFields("page,search,fullUriFragments,developments,seasonalCampaigns")
            .withDevelopmentsSize(5)
            .withFrom(if (page <= 0) 0 else (page - 1) * 35)
            .withSize(35)
            .withCityWiseStreet()
            .build()

    /**
     * Returns true on the initial load or whenever a non-empty deep link is present. For example,
     * a later load with an empty link gives false.
     */
    fun shouldRequestOnLoad(isInitialLoad: Boolean, deepLink: String?) =
        isInitialLoad || (!deepLink.isNullOrEmpty())

    private fun buildRecommendationOptions(searchLocation: Point?): RecommendationOptions {
        val user = systemPreferences.loadUser()
        // Falls back to the CUID when the stored user has no id. If both are empty, no identifier
        // is set.
        val identifier = if (user.id.isNullOrEmpty()) getCUIDInteractor.execute() else user.id

        // Asks for 10 recommendations in one slot, tagged with source "SEARCH".
        return RecommendationOptions.Builder()
            .withQuantity(10)
            .withSlots(1)
            .withSource("SEARCH")
            .apply {
                if (!identifier.isNullOrEmpty()) {
                    withIdentifier(identifier)
                }

                // A location is sent only when both coordinates are non-zero. For example, lat 0.0
                // with lon -46.6 is dropped along with a null point.
                if (searchLocation != null && searchLocation.lat != 0.0 && searchLocation.lon != 0.0) {
                    withLocation(searchLocation)
                }
            }
            .build()
    }

    // Returns null when the location was not picked on the map
    private fun SearchLocation.buildMapBounds(
        southWestKey: String,
        northEastKey: String
    ): Map<String, LatLng>? {
        return if (!isMapLocation) {
            null
        } else {
            // The map keys are supplied by the caller. Both callers pass "southWest" and
            // "northEast" and read the same keys back.
            mapOf(
                southWestKey to LatLng(southwestLatitude, southwestLongitude),
                northEastKey to LatLng(northeastLatitude, northeastLongitude)
            )
        }
    }

    fun showOneTimePrivacyDialog() {
        val user: User = systemPreferences.loadUser()
        // All five conditions must hold: dialog not shown before, toggle "lead_userConsent_active"
        // on, non-anonymous user, logged in per userController, and no prior consent.
        if (!systemPreferences.hasShowUpdateUserConsentToPrivacyTermsDialog() &&
            remoteConfig.getToggle("lead_userConsent_active") &&
            !user.isAnonymous && userController.isUserLogged() &&
            !systemPreferences.userHasAlreadyConsentedToPrivacyTerms()
        ) {
            // The shown flag is stored before the state is posted, so the dialog is offered at
            // most once even if the screen never shows it.
            systemPreferences.setHasShowUpdateUserConsentToPrivacyTermsDialog(true)
            _state.postValue(ResultPageState.ShowOneTimePrivacyTermsDialog)
        }
    }


    private fun toggleFavorite(property: Property) {
        // Removal needs confirmation, so the state carries a reference to deletesFavorite for the
        // screen to call back. Saving happens immediately.
        if (property.isSaved) {
            _state.value = ResultPageState.ConfirmRemoveFavorite(property, ::deletesFavorite)
        } else {
            savesFavorite(property)
        }
    }

    private fun deletesFavorite(property: Property) {
        // Requires a non-null propertyId, like savesFavorite. The !! throws before the request if
        // the id is missing.
        val id = property.propertyId!!

        deleteFavoriteInteractor.legacyExecute(id)
            .mainThreadSafe()
            .doOnComplete {
                markFavoriteRemoved(property)
            }.subscribe(
                {
                    // Clears isSaved but leaves savedDate as it was. The analytics event then
                    // reports status false.
                    property.apply {
                        isSaved = false
                    }

                    analytics.sendFavoriteClickedEvent(
                        status = false,
                        listingId = id,
                        businessTypeContext = property.metadata.businessType ?: "",
                        screen = "listScreen"
                    )
                },
                errorHandler::recordException
            )
            .disposedBy(disposables)
    }

    /**
     * Emits the same Favorite state as markFavoriteSaved. The screen reads isSaved on the property
     * to tell removal from saving.
     */
    private fun markFavoriteRemoved(property: Property) {
        _state.value = ResultPageState.Favorite(property)
    }
}
