/*
 * Builds one page of a listing search from the saved filter, or a blank FilterParams when none is
 * saved. It adds the viewport and amenities when they are given, runs the search through the
 * listings interactor and maps the answer into a PropertyResult for the result list. Nothing runs
 * until subscription, because the work sits inside defer.
 */
package com.project.vivareal.core.net.request

import com.google.android.gms.maps.model.LatLng
import com.jalderex.core.domain.entity.Viewport
import com.jalderex.core.domain.entity.filters.FilterParams
import com.jalderex.core.domain.interactor.filters.LoadFilterParamsInteractor
import com.jalderex.core.domain.interactor.listing.GetListingsInteractor
import com.project.vivareal.core.ext.toPoint
import com.project.vivareal.core.npv.ListingPropertyMapper
import com.project.vivareal.pojos.Property
import com.project.vivareal.pojos.PropertyCount
import io.reactivex.Observable
import org.koin.java.KoinJavaComponent.inject

/**
 * This is also the offset step, since from is the page times 35.
 */
private const val PAGE_SIZE = 35

/**
 * Searches listings with the saved filter, narrowed to a map viewport and/or amenities, one page (of 35) at
 * a time.
 */
class RequestProperties {

    /**
     * Koin resolves both interactors lazily, on first use inside the deferred block.
     */
    private val loadFilterParamsInteractor: LoadFilterParamsInteractor by inject(LoadFilterParamsInteractor::class.java)
    private val getListingsInteractor: GetListingsInteractor by inject(GetListingsInteractor::class.java)

    /**
     * paginationPage counts from 0 (the search API's pages from 1); eagerRequest also saves the
     * filter searched with.
     */
    fun requestPropertiesFilters(
        northEast: LatLng?,
        southWest: LatLng?,
        paginationPage: Int,
        eagerRequest: Boolean,
        amenityList: List<String>
    ): Observable<PropertyResult> = Observable.defer {
        // Page 0 becomes API page 1 with from 0, and page 2 becomes page 3 with from 70.
        val builder = FilterParams.Builder(loadFilterParamsInteractor.execute() ?: FilterParams()).withPage(paginationPage + 1)
            .withSize(PAGE_SIZE).withFrom(paginationPage * PAGE_SIZE)
        // A viewport needs both corners; if either is null, the search is not narrowed to the map.
        if (northEast != null && southWest != null) {
            builder.withViewport(Viewport(southWest = southWest.toPoint(), northEast = northEast.toPoint()))
        }
        // An empty list leaves the saved filter's amenities as they were.
        if (amenityList.isNotEmpty()) {
            builder.withAmenities(amenityList)
        }
        getListingsInteractor.legacyExecute(builder.build(), eagerRequest).map { search ->
            val properties = ListingPropertyMapper.mapListings(search.listings)
            // With no total from the API, the count falls back to this page's size, for example
            // 35.
            val count = search.totalCount ?: properties.size
            // Only the first count slot is filled and the mix stays empty.
            PropertyResult(properties, emptyList(), PropertyCount(count, 0, 0, 0, 0))
        }.toObservable()
    }

    class PropertyResult(
        var propertyList: List<Property>,
        val propertyMix: List<Property>,
        val propertyCount: PropertyCount
    )
}
