/*
 * Backs a filter screen: it searches location suggestions, loads and saves recent searches and
 * chosen suggestions, and sends analytics events. searchLocations reads the stored filter params
 * for the business type, builds a suggestion request and later writes either the results or the
 * error into the shared state as a FilterState value. loadRecentSearches writes its state at once,
 * from the recent-search store. The save and tracking methods never touch state; they only map a
 * SearchLocation for an interactor or send an event. The subscription made in searchLocations is
 * tied to the inherited disposables.
 */
package com.project.vivareal.viewmodel.filters

import com.jalderex.core.domain.entity.filters.LocationSuggestionParams
import com.jalderex.core.domain.entity.suggestion.RecentSearchItem
import com.jalderex.core.domain.interactor.filters.GetRecentSearchInteractor
import com.jalderex.core.domain.interactor.filters.LoadFilterParamsInteractor
import com.jalderex.core.domain.interactor.filters.SaveFilterParamsInteractor
import com.jalderex.core.domain.interactor.filters.SaveRecentSearchItemInteractor
import com.jalderex.core.domain.interactor.suggestions.GetLocationSuggestionSavedHistoryInteractor
import com.jalderex.core.domain.interactor.suggestions.GetLocationSuggestionsInteractor
import com.jalderex.core.domain.interactor.suggestions.SaveSuggestedLocationInteractor
import com.jalderex.madmetrics.model.consumers.model.JourneyType
import com.project.vivareal.analytics.Analytics
import com.project.vivareal.core.analytics.enums.Group
import com.project.vivareal.core.analytics.enums.MainCategory
import com.project.vivareal.core.analytics.enums.Page
import com.project.vivareal.core.analytics.trackScreenView
import com.project.vivareal.core.common.ErrorHandler
import com.project.vivareal.core.enums.Screen
import com.project.vivareal.core.ext.getUnitSubType
import com.project.vivareal.core.ext.disposedBy
import com.project.vivareal.core.ext.getUnitTypeOrUnitSubType
import com.project.vivareal.core.ext.mainThreadSafe
import com.project.vivareal.core.ext.removeWhiteSpace
import com.project.vivareal.core.ext.toAutocompleteClickedEvent
import com.project.vivareal.core.ext.toAutocompleteSuggestionEvent
import com.project.vivareal.core.npv.mappers.LocationSuggestionMapper
import com.project.vivareal.pojos.SearchLocation
import com.project.vivareal.pojos.SearchLocationList
import com.project.vivareal.viewmodel.BaseViewModel

/**
 * The state starts as FilterState.Normal, and only searchLocations and loadRecentSearches replace
 * it.
 */
class FilterViewModel(
    private val getLocationSuggestionsInteractor: GetLocationSuggestionsInteractor,
    private val loadFilterParamsInteractor: LoadFilterParamsInteractor,
    private val saveFilterParamsInteractor: SaveFilterParamsInteractor,
    private val getSavedSuggestionHistoryInteractor: GetLocationSuggestionSavedHistoryInteractor,
    private val saveSuggestedLocationInteractor: SaveSuggestedLocationInteractor,
    private val saveRecentSearchItemInteractor: SaveRecentSearchItemInteractor,
    private val getRecentSearchInteractor: GetRecentSearchInteractor,
    private val errorHandler: ErrorHandler,
    private val analytics: Analytics
) : BaseViewModel<FilterState>(FilterState.Normal) {

    fun trackAutocompleteClick(screen: Screen, userInput: String?, searchLocation: SearchLocation?) {
        // When no location is given, no event is sent.
        searchLocation?.let {
            // The mapper may return null for a location, and then nothing is sent.
            searchLocation.toAutocompleteClickedEvent(screen, userInput)?.let { event -> analytics.sendEvent(event) }
        }
    }

    fun trackAutocompleteSuggestions(
        screen: Screen,
        userInput: String?,
        searchLocations: List<SearchLocationList?>?
    ) {
        // Flattens every group's location list into one list, so groups [[a, b], null, [c]] become
        // [a, b, c]. A null group or a null list adds nothing.
        val list = searchLocations?.let {
            ArrayList<SearchLocation>().apply {
                it.forEach { addAll(it?.locationList ?: emptyList()) }
            }
        }
        // When searchLocations is null, list stays null but is still passed to the mapper, so an
        // event is sent on every call.
        analytics.sendEvent(list.toAutocompleteSuggestionEvent(screen, userInput))
    }

    fun searchLocations(query: String) {
        // With no stored params, a null business type goes into the request.
        val filterParams = loadFilterParamsInteractor.execute()
        val params = LocationSuggestionParams.Builder()
            .withBusiness(filterParams?.businessType)
            .withIncludeFields("address.city,address.complement,address.country,address.district,address.geoJson,address.level,address.locationId,address.name,address.neighborhood,address.point,address.precision,address.source,address.state,address.street,address.zipCode,address.zone")
            .withFields("street,neighborhood,city")
            .withSize(6)
            .withQuery(query)
            .build<LocationSuggestionParams>()
        // The result reaches state only when the subscription fires, not when this method returns.
        // A later call can overwrite an earlier result.
        getLocationSuggestionsInteractor.execute(params)
            .mainThreadSafe()
            .map { it.map { group -> LocationSuggestionMapper.toSearchLocationList(group) } }
            .map { it.filterNotNull() }
            .subscribe({
                _state.value = FilterState.OnLocationsFounded(it)
            }, {
                // A failed request is stored as a state value and not rethrown.
                _state.value = FilterState.OnLocationsSearchError(it)
            }).disposedBy(disposables)
    }

    /**
     * Reads the store at once and unwraps each recent item to its suggestion item before mapping
     * it into search locations.
     */
    fun loadRecentSearches() {
        _state.value = FilterState.OnRecentSearchFounded(
            LocationSuggestionMapper.toSearchLocations(
                getRecentSearchInteractor.execute().map { it.locationSuggestionItem }
            )
        )
    }

    /**
     * Wraps the mapped item in a RecentSearchItem, the same shape that loadRecentSearches unwraps.
     */
    fun saveRecentSearch(item: SearchLocation) {
        saveRecentSearchItemInteractor.execute(
            RecentSearchItem(locationSuggestionItem = LocationSuggestionMapper.toLocationSuggestionItem(item))
        )
    }

    fun saveSuggestedLocation(location: SearchLocation) {
        saveSuggestedLocationInteractor.execute(
            LocationSuggestionMapper.toLocationSuggestionItem(location)
        )
    }

    fun trackFilterScreenView() {
        // Nothing is tracked when no filter params are stored. The business type falls back to
        // "SALE", and only the first filter rule supplies the unit type and subtypes.
        loadFilterParamsInteractor.execute()?.let { filterParams ->
            analytics.trackScreenView(
                Page.FILTER,
                Group.SEARCH,
                filterParams.businessType ?: "SALE",
                journeyType = JourneyType.BUYER,
                unitType = filterParams.filterRules.firstOrNull()?.unitType.getUnitTypeOrUnitSubType(),
                unitSubType = filterParams.filterRules.firstOrNull()?.unitSubTypes.getUnitSubType().toString().removeWhiteSpace(),
                mainCategory = MainCategory.MAIN_CATEGORY_VALUE,
                mainCategoryId = MainCategory.MAIN_CATEGORY_ID
            )
        }
    }

    companion object
}
