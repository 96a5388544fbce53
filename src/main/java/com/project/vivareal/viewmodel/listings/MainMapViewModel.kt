/*
 * Loads listings for the visible map area, publishes the outcome as a MainMapState and manages the
 * saved location-suggestion history. getListingsWithViewPort merges the stored filter params with
 * the viewport and paging, then runs the listing search. It posts either OnPropertiesFetched or
 * OnError through _state, which starts as Normal. The subscription is registered in the base
 * class's disposables. The suggestion calls are synchronous, and replaceLocationSuggestions clears
 * the stored history before it saves the new list in order.
 */
package com.project.vivareal.viewmodel.listings

import com.google.android.gms.maps.model.LatLng
import com.jalderex.core.domain.entity.Viewport
import com.jalderex.core.domain.entity.filters.FilterParams
import com.jalderex.core.domain.entity.listing.PaginatedSearch
import com.jalderex.core.domain.entity.listing.Point
import com.jalderex.core.domain.interactor.filters.LoadFilterParamsInteractor
import com.jalderex.core.domain.interactor.listing.GetListingsInteractor
import com.jalderex.core.domain.interactor.suggestions.ClearLocationSuggestionsInteractor
import com.jalderex.core.domain.interactor.suggestions.GetLocationSuggestionSavedHistoryInteractor
import com.jalderex.core.domain.interactor.suggestions.SaveSuggestedLocationInteractor
import com.project.vivareal.core.ext.disposedBy
import com.project.vivareal.core.ext.mainThreadSafe
import com.project.vivareal.core.npv.ListingPropertyMapper
import com.project.vivareal.core.npv.mappers.LocationSuggestionMapper
import com.project.vivareal.pojos.SearchLocation
import com.project.vivareal.viewmodel.BaseViewModel

class MainMapViewModel(private val getListingsInteractor: GetListingsInteractor,
                       private val loadFilterParamsInteractor: LoadFilterParamsInteractor,
                       private val saveSuggestedLocationInteractor: SaveSuggestedLocationInteractor,
                       private val getLocationSuggestionSavedHistoryInteractor: GetLocationSuggestionSavedHistoryInteractor,
                       private val clearLocationSuggestionsInteractor: ClearLocationSuggestionsInteractor) :
        BaseViewModel<MainMapState>(MainMapState.Normal) {

    /**
     * Reads the saved suggestion history and maps it to SearchLocation objects.
     */
    fun getLocationSuggestions() =
            LocationSuggestionMapper.toSearchLocations(getLocationSuggestionSavedHistoryInteractor.execute())

    /**
     * Paging is zero-based with a fixed size of 35, because from = page * 35: page 0 asks for
     * items 0 to 34, and page 2 starts at item 70.
     */
    fun getListingsWithViewPort(northEast: LatLng, southWest: LatLng, page: Int) {
        // Falls back to empty filter params when none are stored
        val params = loadFilterParamsInteractor.execute()?.run {
            // Viewport takes the south-west corner first and the north-east corner second, each
            // given as latitude and then longitude.
            val viewport = Viewport(Point(southWest.latitude, southWest.longitude),
                    Point(northEast.latitude, northEast.longitude))
            // The builder starts from the stored params, so saved filters are kept, and the
            // viewport, paging, development count, included fields and street option are set on
            // top of them.
            FilterParams.Builder(this).withViewport(viewport)
                    .withFrom(page * 35)
                    .withSize(35)
                    .withDevelopmentsSize(5)
                    .withIncludeFields("page,search,fullUriFragments,developments,seasonalCampaigns")
                    .withCityWiseStreet()
        }?.build() ?: FilterParams()
        // The result and the error are each passed to a private handler that posts state.
        getListingsInteractor.legacyExecute(params, true).mainThreadSafe().subscribe(
                ::onSearchFetched,
                ::onError
        ).disposedBy(disposables)
    }

    /**
     * Clearing first means the stored history is replaced rather than merged, and an empty list
     * leaves it cleared.
     */
    fun replaceLocationSuggestions(locations: List<SearchLocation>) {
        clearLocationSuggestionsInteractor.execute()
        locations.forEach {
            saveSuggestedLocationInteractor.execute(LocationSuggestionMapper.toLocationSuggestionItem(it))
        }
    }

    /**
     * The total falls back to 0 when page or uriPagination is null, so the state always carries an
     * Int count.
     */
    private fun onSearchFetched(search: PaginatedSearch) = _state.postValue(
            MainMapState.OnPropertiesFetched(
                    ListingPropertyMapper.mapListings(search.listings), search.page?.uriPagination?.total ?: 0)
    )

    /**
     * The Throwable is passed on unchanged inside OnError.
     */
    private fun onError(throwable: Throwable) = _state.postValue(MainMapState.OnError(throwable))

}
