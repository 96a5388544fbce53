/*
 * Builds a FilterParams from an incoming URL path and query map, and saves it when asked. Query
 * parameter names are first renamed through the cached deeplink glossary and parsed into a
 * FilterUrl. Its addresses, amenities and unit types are then resolved against the cached
 * glossaries and the local filter rules for the client's portal. Those results and the FilterUrl's
 * plain numeric and flag fields feed one FilterParams.Builder. The price ceiling goes either to
 * the rental total maximum or to the plain maximum.
 */
package com.jalderex.core.domain.interactor.filters

import com.jalderex.core.Client
import com.jalderex.core.Portal
import com.jalderex.core.domain.entity.filters.BusinessType
import com.jalderex.core.domain.entity.filters.FilterParams
import com.jalderex.core.domain.entity.filters.FilterUrl
import com.jalderex.core.domain.entity.filters.ListingType
import com.jalderex.core.domain.ext.getAmenitiesKeysFromUrl
import com.jalderex.core.domain.ext.getFilterRulesFromKeys
import com.jalderex.core.domain.ext.getFilterRulesKeysFromUrl
import com.jalderex.core.domain.ext.getSuggestionsFromUrl
import com.jalderex.core.domain.repository.filter.DeeplinkFilterRepository
import com.jalderex.core.domain.repository.filter.FilterParamsRepository
import com.jalderex.core.domain.repository.filter.FilterRulesRepository
import com.jalderex.core.domain.repository.glossary.GlossaryRepository
import com.jalderex.core.domain.repository.unittype.UnitTypeRepository

class GetFilterParamsFromUrlInteractor(
    private val filterParamsRepository: FilterParamsRepository,
    private val filterRulesRepository: FilterRulesRepository,
    private val glossaryRepository: GlossaryRepository,
    private val unitTypeRepository: UnitTypeRepository,
    private val deeplinkFilterRepository: DeeplinkFilterRepository,
    private val client: Client,
) {
    fun execute(
        path: String,
        urlQueryMap: Map<String, String>,
        isDevelopment: Boolean,
        shouldSaveFilterParams: Boolean
    ): FilterParams {
        // The glossary maps incoming parameter names to the names FilterUrl understands.
        val deeplinkGlossary = deeplinkFilterRepository.getCachedDeeplinkFilterGlossary()
        // Translate each url parameter name through the deeplink glossary, keeping it when not mapped
        val urlParamsWithoutEncode = urlQueryMap.map { urlParam ->
            val filteredValues = deeplinkGlossary.filter { it.key == urlParam.key }.values
            Pair(
                filteredValues.firstOrNull() ?: urlParam.key,
                urlParam.value
            )
        }.toMap()
        val filterUrl = FilterUrl.buildFilterUrl(path, urlParamsWithoutEncode)
        val glossaryDTO = glossaryRepository.getCachedGlossary()
        val unitTypeGlossary = unitTypeRepository.getCachedUnitTypeUrlGlossary()
        val filterRules = filterRulesRepository.getLocalFilterRules()
        val portal = client.portal

        val suggestions = filterUrl.addresses.getSuggestionsFromUrl(glossaryDTO)

        // A null result becomes an empty list, so the builder always gets a non-null amenities
        // list.
        val amenitiesKeys = filterUrl.amenities.getAmenitiesKeysFromUrl(
            glossaryDTO.amenities,
            portal
        ).orEmpty()

        val unitTypeKeys = filterUrl.unitTypes.getFilterRulesKeysFromUrl(unitTypeGlossary)
        // Filter rules are only looked up when unit types resolved to keys; otherwise the builder
        // is given null.
        val extractedFilterRules = if (unitTypeKeys == null) {
            null
        } else {
            unitTypeKeys.getFilterRulesFromKeys(portal, filterRules)
        }

        // Only the isDevelopment flag decides this; nothing in the URL affects the listing type.
        val listingType = (if (isDevelopment) ListingType.DEVELOPMENT else ListingType.USED).value

        val filterParamsBuilder =
            FilterParams.Builder(filterUrl.businessType.value)
                .withListingType(listingType)
                .withSuggestions(suggestions)
                .withBathrooms(filterUrl.bathrooms)
                .withBedrooms(filterUrl.bedrooms)
                .withParkingSpaces(filterUrl.parkingSpaces)
                .withVirtualTour(filterUrl.hasVirtualTour)
                .withVideosOrVirtualTour(filterUrl.hasVideosOrVirtualTour)
                .withAmenities(amenitiesKeys)
                .withFilterRules(extractedFilterRules)
                .withWarranties(filterUrl.warranties)
                .withUsableAreasMin(filterUrl.areaMin)
                .withUsableAreasMax(filterUrl.areaMax)
                .withPriceMin(filterUrl.priceMin)

        // The price maximum is routed in a fixed order of precedence. Non-rental business types
        // always fall through to the plain price maximum.
        val isRentalType = filterUrl.businessType == BusinessType.RENTAL

        // An explicit rental total maximum wins whenever it is positive. For example,
        // rentalTotalPriceMax 3000 with priceMax 2000 sets only the rental total maximum 3000, and
        // priceMax is dropped.
        if (isRentalType && filterUrl.rentalTotalPriceMax > 0) {
            // Prioritize the rental total price max parameter
            filterParamsBuilder.withRentalTotalPriceMax(
                filterUrl.rentalTotalPriceMax
            )
        } else if (isRentalType &&
            portal == Portal.VIVA_REAL &&
            filterUrl.isRentalTotalPrice
        ) {
            // Otherwise, if it is specified and is for rental type in VivaReal, use is_rental_total_price
            // parameter
            filterParamsBuilder.withRentalTotalPriceMax(
                filterUrl.priceMax
            )
        } else {
            filterParamsBuilder.withPriceMax(filterUrl.priceMax)
        }

        val filterParams = filterParamsBuilder.build<FilterParams>()

        // Saving happens after the build, so the stored value matches the returned one. The result
        // is returned whether or not it is saved.
        if (shouldSaveFilterParams) {
            filterParamsRepository.saveFilterParams(filterParams)
        }
        return filterParams
    }
}
