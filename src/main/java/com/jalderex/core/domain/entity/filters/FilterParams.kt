/*
 * Holds a search query as string key/value pairs in outputMap, alongside the chosen filter rules,
 * location suggestions and a viewport, and turns the pairs into request parameters through
 * toQueryMap. The nested Builder mutates a single FilterParams: each with* call writes, overwrites
 * or removes map keys. Several calls first clear related keys, so addresses, a viewport and
 * suggestions replace one another as the location rather than pile up. Builder(FilterParams)
 * starts from a copy, and build returns that same instance cast to the caller's type. The object
 * is Parcelable, and writeToParcel and readFromParcel must keep the same field order.
 */
package com.jalderex.core.domain.entity.filters

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.jalderex.core.data.datasource.cloud.entity.Facet
import com.jalderex.core.domain.entity.LocationSuggestionType
import com.jalderex.core.domain.entity.Viewport
import com.jalderex.core.domain.entity.filters.extensions.addressCity
import com.jalderex.core.domain.entity.filters.extensions.addressLatitude
import com.jalderex.core.domain.entity.filters.extensions.addressLocationId
import com.jalderex.core.domain.entity.filters.extensions.addressLongitude
import com.jalderex.core.domain.entity.filters.extensions.addressNeighborhood
import com.jalderex.core.domain.entity.filters.extensions.addressState
import com.jalderex.core.domain.entity.filters.extensions.addressStreet
import com.jalderex.core.domain.entity.filters.extensions.addressZone
import com.jalderex.core.domain.entity.listing.Address
import com.jalderex.core.domain.entity.listing.MetricUnit
import com.jalderex.core.domain.entity.listing.Point
import com.jalderex.core.domain.exception.ErrorHandler
import com.jalderex.core.domain.ext.putNotNullOrEmpty
import com.jalderex.core.domain.ext.splitToList
import com.jalderex.core.domain.ext.getValueFromAddressOrNull

/**
 * Query state lives in outputMap as strings, with rules, suggestions and the viewport object kept
 * beside it. The unchecked-cast suppression covers build and the list casts in withFilterValues.
 */
@Suppress("UNCHECKED_CAST")
open class FilterParams : Parcelable {
    companion object {
        /**
         * Sentinel unit type: a rule carrying it is stored in the rule list, but its unit fields
         * are never written into the query keys.
         */
        val UNITTYPE_NONE = "UnitType_NONE"

        /**
         * Always builds a plain FilterParams, so a subclass instance that passes through this
         * CREATOR comes back as the base class.
         */
        @JvmField val CREATOR: Parcelable.Creator<FilterParams> = object : Parcelable.Creator<FilterParams> {
            // writeToParcel and this reader must keep the same layout.
            override fun createFromParcel(source: Parcel): FilterParams = FilterParams().readFromParcel(source)
            override fun newArray(size: Int): Array<FilterParams?> = arrayOfNulls(size)
        }
    }

    enum class OrderMethod(val value: String) {
        ASC("ASC"),
        DESC("DESC")
    }

    /**
     * Each value is the field path sent in the sort parameter. RELEVANCE has an empty path and is
     * handled by removing "sort" instead.
     */
    enum class OrderType(val value: String) {
        AREA("usableAreas"),
        UPDATE_DATE("updatedAt"),
        PRICE("pricingInfos.price"),
        RELEVANCE("");
    }

    /**
     * Object form of the viewport. The "viewport" query key holds its text form, and the two are
     * set together only by withViewport.
     */
    var viewPort: Viewport? = null

    /**
     * Excluded from Java serialization and, by default, from Gson. writeToParcel does not write it
     * either, so it is null after a parcel round trip.
     */
    @Transient
    var errorHandler: ErrorHandler? = null

    /**
     * Every query parameter as text. Empty values may sit here, but toQueryMap leaves them out.
     */
    internal val outputMap: MutableMap<String, String> = mutableMapOf()
    private val _filterRules: MutableList<FilterRule> = mutableListOf()
    private val _suggestions: MutableList<Suggestion> = mutableListOf()

    var business = ""

	/**
	 * Read from the map, not from the business field, so it reflects only what the Builder put
	 * under "business".
	 */
	open val businessType: String?
        get() = outputMap["business"]

    val filterRules: List<FilterRule>
        get() = _filterRules

    val suggestions: List<Suggestion>
        get() = _suggestions

	/**
	 * Splits addressState into entries and pairs each entry's index with the value at the same
	 * position in the other address fields. It relies on withAddresses joining every field in the
	 * same address order. Returns null when no state is stored.
	 */
	val filterParamsAddresses: List<FilterParamsAddress>? get() = addressState()?.splitToList()?.mapIndexed { index, item ->
		FilterParamsAddress(
				addressCity().getValueFromAddressOrNull(index),
				addressZone().getValueFromAddressOrNull(index),
				addressNeighborhood().getValueFromAddressOrNull(index),
				item,
				addressStreet().getValueFromAddressOrNull(index),
				addressLocationId().getValueFromAddressOrNull(index),
				addressLatitude().getValueFromAddressOrNull(index),
				addressLongitude().getValueFromAddressOrNull(index)
		)
	}

    /**
     * Setters return the builder for chaining. Later calls overwrite earlier ones on the same key,
     * so call order decides the final value.
     */
    open class Builder {
        var filterParams = FilterParams()

        /**
         * With a null business type, neither the field nor the "business" key is set.
         */
        constructor(businessType: String? = null) {
            if (businessType != null) {
                filterParams.outputMap.put("business", businessType)
                filterParams.business = businessType
            }
        }

        /**
         * The builder works on a copy of the given instance, so the passed FilterParams is left
         * untouched.
         */
        constructor(filterParams: FilterParams) : this(filterParams.business) {
            // Replaces the instance made by the delegated constructor, so only the copy's values
            // survive.
            this.filterParams = filterParams.copy()
        }

        fun withUnitTypes(unitTypes: String?): Builder {
            // Overwrites the same "unitTypes" key that withFilterRule and withFilterRules write.
            filterParams.outputMap.putNotNullOrEmpty("unitTypes", unitTypes)
            return this
        }

        fun withUnitTypes(unitTypes: List<String>?): Builder {
            filterParams.outputMap.putNotNullOrEmpty("unitTypes", unitTypes?.joinToString(","))
            return this
        }

        /**
         * Unchecked: a mismatched T is only detected as a ClassCastException where the result is
         * used as that type.
         */
        open fun <T : FilterParams> build(): T = filterParams as T

        /**
         * For example, PRICE with DESC passes the price path, "DESC" and a business comparison
         * term to FilterOrder. UPDATE_DATE passes only the first two, because listOfNotNull drops
         * the null third term.
         */
        fun orderBy(orderType: OrderType, orderMethod: OrderMethod): Builder {
            if (orderType == OrderType.RELEVANCE) {
                filterParams.outputMap.remove("sort")
            } else {
                filterParams.outputMap.putNotNullOrEmpty(
                        "sort",
                        FilterOrder(
                                listOfNotNull(
                                        orderType.value,
                                        orderMethod.value,
                                        getComparationValue(orderType)
                                )
                        ).toString()
                )
            }
            return this
        }

        fun withAddressCity(addressCity: String?): Builder {
            filterParams.outputMap.putNotNullOrEmpty("addressCity", addressCity)
            return this
        }

        fun withAddressLocationId(addressLocationId: String?): Builder {
            filterParams.outputMap.putNotNullOrEmpty("addressLocationId", addressLocationId)
            return this
        }

        fun withAddressNeighborhood(addressNeighborhood: String?): Builder {
            filterParams.outputMap.putNotNullOrEmpty("addressNeighborhood", addressNeighborhood)
            return this
        }

        /**
         * Latitude and longitude go into separate keys as their toString text.
         */
        fun withAddressPoint(addressPoint: Point?): Builder {
            filterParams.outputMap.putNotNullOrEmpty("addressPointLat", addressPoint?.lat?.toString())
            filterParams.outputMap.putNotNullOrEmpty("addressPointLon", addressPoint?.lon?.toString())
            return this
        }

        fun withAddressState(addressState: String?): Builder {
            filterParams.outputMap.putNotNullOrEmpty("addressState", addressState)
            return this
        }

        fun withAddressStreet(addressStreet: String?): Builder {
            filterParams.outputMap.putNotNullOrEmpty("addressStreet", addressStreet)
            return this
        }

        fun withAddressZone(addressZone: String?): Builder {
            filterParams.outputMap.putNotNullOrEmpty("addressZone", addressZone)
            return this
        }

        /**
         * Each field is joined across addresses in list order, so position i in every key belongs
         * to address i. Two addresses with states "A" and "B" give addressState "A,B". A null zone
         * becomes an empty slot, so zone positions stay aligned. The viewport key is dropped
         * because addresses replace a map area as the location.
         */
        fun withAddresses(addresses: List<Address>): Builder {
            withAddressState(addresses.joinToString(",") { it.state })
            withAddressCity(addresses.joinToString(",") { it.city })
            withAddressStreet(addresses.joinToString(",") { it.street })
            withAddressLocationId(addresses.joinToString(",") { it.locationId })
            withAddressNeighborhood(addresses.joinToString(",") { it.neighborhood })
            filterParams.outputMap.putNotNullOrEmpty("addressPointLat", addresses.map { it.point?.lat }.joinToString(","))
            filterParams.outputMap.putNotNullOrEmpty("addressPointLon", addresses.map { it.point?.lon }.joinToString(","))
            withAddressZone(addresses.joinToString(",") { it.zone ?: "" })
            if (filterParams.outputMap.containsKey("viewport")) filterParams.outputMap.remove("viewport")
            return this
        }

        fun withAmenities(amenities: List<String>): Builder {
            // An empty list clears the key instead of storing an empty string.
            if (amenities.isEmpty()) {
                filterParams.outputMap.remove("amenities")
            } else {
                filterParams.outputMap.put("amenities", amenities.joinToString(","))
            }
            return this
        }

        /**
         * Clears both area bounds, then writes whatever the map holds, so a bound missing from
         * data ends up removed.
         */
        fun withAreaValues(data: Map<String, Any?>): Builder {
            overrideKeyValues(listOf("usableAreasMin", "usableAreasMax"), data)
            return this
        }

        fun withBathrooms(bathrooms: String?): Builder {
            filterParams.outputMap.putNotNullOrEmpty("bathrooms", bathrooms)
            return this
        }

        fun withBedrooms(bedrooms: String?): Builder {
            filterParams.outputMap.putNotNullOrEmpty("bedrooms", bedrooms)
            return this
        }

        open fun withBusiness(business: String?): Builder {
            // A null argument keeps the previous business field.
            filterParams.business = business ?: filterParams.business
            filterParams.outputMap.putNotNullOrEmpty("business", business)
            return this
        }

        fun withCategoryPage(categoryPage: String?): Builder {
            filterParams.outputMap.putNotNullOrEmpty("categoryPage", categoryPage)
            return this
        }

        fun withCityWiseStreet(): Builder {
            filterParams.outputMap.put("cityWiseStreet", "1")
            return this
        }

        fun withConstructionStatus(constructionStatus: String?): Builder {
            filterParams.outputMap.putNotNullOrEmpty("constructionStatus", constructionStatus)
            return this
        }

        fun withDeduplication(): Builder {
            // Fixed marker value: this call takes no parameter.
            filterParams.outputMap.put("__zt", "mtc:deduplication")
            return this
        }

        /**
         * Written even when zero or negative, unlike the price and area setters.
         */
        fun withDevelopmentsSize(developmentsSize: Int): Builder {
            filterParams.outputMap.put("developmentsSize", developmentsSize.toString())
            return this
        }

        fun withDisplayAddressType(display: String?): Builder {
            filterParams.outputMap.putNotNullOrEmpty("display", display)
            return this
        }

        fun withErrorHandler(errorHandler: ErrorHandler): Builder {
            filterParams.errorHandler = errorHandler
            return this
        }

        fun withExternalId(externalId: String?): Builder {
            filterParams.outputMap.putNotNullOrEmpty("externalId", externalId)
            return this
        }

        fun withFacets(facets: List<Facet>): Builder {
            filterParams.outputMap.putNotNullOrEmpty("facets", facets.joinToString(",") { it.facetName })
            return this
        }

        fun withFields(fields: String?): Builder {
            filterParams.outputMap.putNotNullOrEmpty("fields", fields)
            return this
        }

        /**
         * Replaces any earlier rules with this single one. With the sentinel unit type, the unit
         * keys from earlier calls are left as they were. Otherwise only the non-null fields of the
         * rule overwrite their keys.
         */
        fun withFilterRule(filterRule: FilterRule): Builder {
            filterParams._filterRules.clear()
            filterParams._filterRules.add(filterRule)
            if (filterRule.unitType != UNITTYPE_NONE) {
                filterRule.unitType?.let { filterParams.outputMap.put("unitTypes", it) }
                filterRule.unitSubTypes?.let { filterParams.outputMap.put("unitSubTypes", it.joinToString(",")) }
                filterRule.unitTypeV3?.let { filterParams.outputMap.put("unitTypesV3", it) }
                filterRule.usageType?.let { filterParams.outputMap.put("usageTypes", it) }
            }
            return this
        }

        /**
         * A null or empty list clears all four unit keys but leaves the stored rule list as it
         * was.
         */
        fun withFilterRules(rules: List<FilterRule>?): Builder {
            if (rules.isNullOrEmpty()) {
                removeFilterRules()
            } else {
                filterParams._filterRules.clear()
                filterParams._filterRules.addAll(rules)
                // The sub-type groups are joined with "|", one group per rule that has any.
                val unitTypes = rules.filter { it.unitType != UNITTYPE_NONE }.mapNotNull { it.unitType }.joinToString(",")
                // Rule one (type "X", sub-types [a, b]) and rule two (type "Y", no sub-types) give
                // unitTypes "X,Y" and unitSubTypes "a,b". With two rules and no V3 values,
                // unitTypesV3 is ",".
                val unitSubTypes = rules.mapNotNull { it.unitSubTypes }.map { it.joinToString(",") }.joinToString("|")
                val unitTypeV3s = rules.map { it.unitTypeV3.orEmpty() }.joinToString(",")
                val usageTypes = rules.map { it.usageType.orEmpty() }.joinToString(",")
                // If every rule is a sentinel or has no unit type, the keys are cleared even
                // though _filterRules still holds the rules.
                if (unitTypes.isEmpty()) {
                    removeFilterRules()
                } else {
                    filterParams.outputMap.apply {
                        put("unitTypes", unitTypes)
                        put("unitSubTypes", unitSubTypes)
                        put("unitTypesV3", unitTypeV3s)
                        put("usageTypes", usageTypes)
                    }
                }
            }
            return this
        }

        /**
         * Address keys are removed first, so an address left in the map from earlier does not mix
         * with the incoming values.
         */
        fun withFilterValues(data: Map<String, Any>): Builder {
            removeAddressKeys()
            // Every value is stored as its toString, including the rule and suggestion lists. The
            // next two calls then rebuild the keys those lists stand for.
            data.forEach { (key, value) -> filterParams.outputMap.putNotNullOrEmpty(key, value.toString()) }
            // The as? casts check only that the value is a List. A list holding other element
            // types fails later, when an element is used.
            withFilterRules(data["selectedUnitTypes"] as? List<FilterRule>)
            // Runs after the copy loop; removeSuggestions inside it removes the raw
            // "autoCompleteSuggestionList" text.
            withSuggestions(data["autoCompleteSuggestionList"] as? List<Suggestion>)
            return this
        }

        fun withFrom(from: Int): Builder {
            filterParams.outputMap.put("from", from.toString())
            return this
        }

        fun withIncludeFields(includeFields: String?): Builder {
            filterParams.outputMap.putNotNullOrEmpty("includeFields", includeFields)
            return this
        }

        fun withListingType(listingType: String?): Builder {
            filterParams.outputMap.putNotNullOrEmpty("listingType", listingType)
            return this
        }

        fun withLivingSpacesValues(data: Map<String, Any?>): Builder {
            overrideKeyValues(listOf("bedrooms", "bathrooms", "parkingSpaces"), data)
            return this
        }

        fun withLocations(locations: String?): Builder {
            filterParams.outputMap.putNotNullOrEmpty("locations", locations)
            return this
        }

        fun withMetadata(data: Map<String, String>): Builder {
            data.forEach { filterParams.outputMap.putNotNullOrEmpty(it.key, it.value) }
            return this
        }

        /**
         * Takes the union of keys. For each key, the distinct values from the maps that contain it
         * are joined by commas. For example, [{a:1}, {a:1, b:2}] gives a="1" and b="2". A null
         * value is joined as the text "null".
         */
        fun withMultipleMetadata(data: List<Map<String, String?>>): Builder {
            val keys = data.map { it.keys }.flatten().distinct()
            keys.forEach { key ->
                val value = data.filter { it.keys.contains(key) }.map { it[key] }.distinct().joinToString(",")
                filterParams.outputMap.put(key, value)
            }
            return this
        }

        fun withPage(page: Int): Builder {
            // Zero or negative leaves any earlier page value untouched rather than removing it;
            // the same rule holds for the price and area setters below.
            if (page > 0) filterParams.outputMap.put("page", page.toString())
            return this
        }

        fun withParkingSpaces(parkingSpaces: String?): Builder {
            filterParams.outputMap.putNotNullOrEmpty("parkingSpaces", parkingSpaces)
            return this
        }

        fun withPriceMax(priceMax: Int): Builder {
            if (priceMax > 0) filterParams.outputMap.put("priceMax", priceMax.toString())
            return this
        }

        fun withPriceMin(priceMin: Int): Builder {
            if (priceMin > 0) filterParams.outputMap.put("priceMin", priceMin.toString())
            return this
        }

        /**
         * Clears all three price keys before writing data, so bounds absent from data are removed.
         */
        fun withPriceValues(data: Map<String, Any?>): Builder {
            overrideKeyValues(listOf("priceMin", "priceMax", "rentalTotalPriceMax"), data)
            return this
        }

        fun withQuery(query: String): Builder {
            filterParams.outputMap.put("q", query)
            return this
        }

        fun withRadius(radius: Int, metricUnit: MetricUnit): Builder {
            // Radius 5 in KILOMETER gives "5km", and in METER gives "5m".
            filterParams.outputMap.putNotNullOrEmpty("radius", when (metricUnit) {
                MetricUnit.KILOMETER -> "${radius}km"
                MetricUnit.METER -> "${radius}m"
            })
            return this
        }

        fun withRefListingId(refListingId: String): Builder {
            filterParams.outputMap.put("refListingId", refListingId)
            return this
        }

        fun withRentalTotalPriceMax(rentalTotalPriceMax: Int): Builder {
            if (rentalTotalPriceMax > 0) filterParams.outputMap.put("rentalTotalPriceMax", rentalTotalPriceMax.toString())
            return this
        }

        fun withSize(size: Int): Builder {
            filterParams.outputMap.put("size", size.toString())
            return this
        }

        fun withSort(sort: String): Builder {
            filterParams.outputMap.putNotNullOrEmpty("sort", sort)
            return this
        }

        fun withSuperPremiumSize(superPremiumSize: Int): Builder {
            filterParams.outputMap.put("superPremiumSize", superPremiumSize.toString())
            return this
        }

        fun withText(text: String?): Builder {
            filterParams.outputMap.putNotNullOrEmpty("text", text)
            return this
        }

        fun withUnitType(unitType: String?): Builder {
            filterParams.outputMap.putNotNullOrEmpty("unitType", unitType)
            return this
        }

        fun withUriCategoryName(uriCategoryNames: String?): Builder {
            filterParams.outputMap.putNotNullOrEmpty("uriCategoryName", uriCategoryNames)
            return this
        }

        fun withUsableAreasMax(usableAreasMax: Int): Builder {
            if (usableAreasMax > 0) filterParams.outputMap.put("usableAreasMax", usableAreasMax.toString())
            return this
        }

        fun withUsableAreasMin(usableAreasMin: Int): Builder {
            if (usableAreasMin > 0) filterParams.outputMap.put("usableAreasMin", usableAreasMin.toString())
            return this
        }

        fun withUsageTypes(usageTypes: String?): Builder {
            filterParams.outputMap.putNotNullOrEmpty("usageTypes", usageTypes)
            return this
        }

        fun withVideosOrVirtualTour(hasVideosOrVirtualTour: Boolean): Builder {
            // True stores "true"; false removes the key rather than storing "false".
            if (hasVideosOrVirtualTour) filterParams.outputMap.put("hasVideosOrVirtualTour", hasVideosOrVirtualTour.toString()) else filterParams.outputMap.remove("hasVideosOrVirtualTour")
            return this
        }

        /**
         * Sets the object and its text form together. Address keys are removed because the
         * viewport replaces them as the location.
         */
        fun withViewport(viewport: Viewport): Builder {
            filterParams.viewPort = viewport
            filterParams.outputMap.put("viewport", viewport.toString())
            removeAddressKeys()
            return this
        }

        fun withVirtualTour(hasVirtualTour: Boolean): Builder {
            if (hasVirtualTour) filterParams.outputMap.put("hasVirtualTour", hasVirtualTour.toString()) else filterParams.outputMap.remove("hasVirtualTour")
            return this
        }

        fun withWarranties(warranties: List<String>?): Builder {
            // Each entry is converted by getWarrantyName before the values are joined with commas.
            filterParams.outputMap.putNotNullOrEmpty("warranties", warranties?.joinToString(",") { it.getWarrantyName() })
            return this
        }

        /**
         * Always clears the old suggestions, address keys, viewport and radius first, so passing
         * null or an empty list also clears the current location.
         */
        fun withSuggestions(suggestions: List<Suggestion>?): Builder {
            removeSuggestions()
            if (!suggestions.isNullOrEmpty()) {
                // A single suggestion is kept as it is. Let "area pick" mean a MAP or MY_LOCATION
                // suggestion. If neither end is an area pick, all are kept. If only the last one
                // is, only area picks are kept. Otherwise only the non-area ones are kept. So
                // [text, MAP] keeps the MAP entry, and [MAP, text] keeps the text entry.
                var newSuggestions = suggestions.takeIf { it.size != 1 }?.let {
                    val first = suggestions.first()
                    val last = suggestions.last()
                    when {
                        !(first.type == LocationSuggestionType.MAP || first.type == LocationSuggestionType.MY_LOCATION) &&
                                !(last.type == LocationSuggestionType.MAP || last.type == LocationSuggestionType.MY_LOCATION) -> suggestions
                        !(first.type == LocationSuggestionType.MAP || first.type == LocationSuggestionType.MY_LOCATION) ->
                            suggestions.filter { (it.type == LocationSuggestionType.MAP || it.type == LocationSuggestionType.MY_LOCATION) }
                        else -> suggestions.filter { !(it.type == LocationSuggestionType.MAP || it.type == LocationSuggestionType.MY_LOCATION) }
                    }
                } ?: suggestions

                filterParams._suggestions.clear()
                filterParams._suggestions.addAll(newSuggestions)
                // The viewport or point from the chosen suggestions goes in first; metadata
                // written below wins on any shared key.
                val extraOutputMap = createExtraOutputMap(newSuggestions)
                filterParams.outputMap.putAll(extraOutputMap)
                // Collects each metadata key once, in first-seen order, and gives it one slot per
                // suggestion in list order.
                val metadataValues = newSuggestions.flatMap { it.metadata.keys }.associateWith { mutableListOf<String>() }
                // A suggestion missing the key adds an empty slot. So {addressCity: "A"} followed
                // by {addressCity: "B", addressState: "S"} gives addressCity "A,B" and
                // addressState ",S", keeping positions aligned.
                metadataValues.forEach { (key, value) -> newSuggestions.forEach { value.add(it.metadata[key] ?: "") } }
                val metadataValuesReference = metadataValues.map { (key, values) -> Pair(key, values.joinToString(",")) }.toMap()
                filterParams.outputMap.remove("autoCompleteSuggestionList")
                filterParams.outputMap.putAll(metadataValuesReference)
            }
            return this
        }

        /**
         * Priority order: bounds of the last MAP suggestion, then that suggestion's point, then
         * the last MY_LOCATION point; otherwise nothing is added.
         */
        private fun createExtraOutputMap(suggestions: List<Suggestion>): Map<String, String> {
            val lastMapSuggestion = suggestions.lastOrNull { it.type == LocationSuggestionType.MAP }
            val lastMyLocationSuggestion = suggestions.lastOrNull { it.type == LocationSuggestionType.MY_LOCATION }

            return lastMapSuggestion?.mapOption?.bounds?.toMapWithViewPort() ?: lastMapSuggestion?.point?.toMapWithPointAndRadius() ?: lastMyLocationSuggestion?.point?.toMapWithPointAndRadius() ?: emptyMap()
        }

        /**
         * Matches every key with the "address" prefix, including the addressPoint keys. Filtering
         * into a new list first lets entries be removed without changing the key set being
         * iterated.
         */
        private fun removeAddressKeys() = filterParams.outputMap.keys.filter { it.startsWith("address") }.forEach { filterParams.outputMap.remove(it) }

        /**
         * Reads businessType from the map as it stands when orderBy is called, so the business
         * should be set before sorting by price.
         */
        private fun getComparationValue(orderType: OrderType) = when (orderType) {
            OrderType.PRICE -> "sortFilter:pricingInfos.businessType='${filterParams.businessType}'"
            else -> null
        }

        /**
         * Clearing first makes the given group match data exactly, with no leftovers from earlier
         * calls.
         */
        private fun overrideKeyValues(keys: List<String>, data: Map<String, Any?>) {
            removeKeys(keys)
            data.forEach { (key, value) -> filterParams.outputMap.putNotNullOrEmpty(key, value.toString()) }
        }

        private fun removeFilterRules() {
            filterParams.outputMap.apply {
                remove("unitTypes")
                remove("unitSubTypes")
                remove("unitTypesV3")
                remove("usageTypes")
            }
        }

        private fun removeKeys(keys: List<String>) = keys.forEach { filterParams.outputMap.remove(it) }

        private fun removeSuggestions() {
            removeAddressKeys()
            filterParams._suggestions.clear()
            filterParams.outputMap.apply {
                remove("autoCompleteSuggestionList")
                remove("viewport")
                remove("radius")
            }
        }

        /**
         * A point location is always paired with a fixed 1km radius.
         */
        private fun Point.toMapWithPointAndRadius() = mapOf(
                "addressPointLat" to lat.toString(),
                "addressPointLon" to lon.toString(),
                "radius" to "1km",
        )

        /**
         * Longitude comes before latitude, northeast corner first and southwest second, with the
         * two corners separated by "|".
         */
        private fun Viewport.toMapWithViewPort() = mapOf(
                "viewport" to "${northEast.lon},${northEast.lat}|${southWest.lon},${southWest.lat}"
        )
    }

    /**
     * Builds a new map on each call, so callers can change it without affecting this object.
     * Entries with empty values are skipped.
     */
    fun toQueryMap(): Map<String, String> =
        mutableMapOf<String, String>().apply {
            outputMap.forEach { entry ->
                if (entry.value.isNotEmpty()) put(entry.key, entry.value)
            }
        }

    override fun describeContents(): Int = 0

    /**
     * Same class with the same business, viewport, handler, query values, rules and suggestions.
     */
    internal fun copy(): FilterParams = javaClass.getDeclaredConstructor().newInstance().also {
        it.business = business
        it.viewPort = viewPort
        it.errorHandler = errorHandler
        it.outputMap.putAll(outputMap)
        it._filterRules.addAll(_filterRules)
        it._suggestions.addAll(_suggestions)
    }

    /**
     * Layout: business, the query values as a count and key/value pairs, the rules, then the
     * suggestions and viewport as JSON (null when there is no viewport).
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(business)
        dest.writeInt(outputMap.size)
        outputMap.forEach { (key, value) ->
            dest.writeString(key)
            dest.writeString(value)
        }
        // Rules go through their own Parcelable form; suggestions and the viewport go as Gson JSON
        // text.
        dest.writeTypedList(_filterRules)
        dest.writeString(Gson().toJson(_suggestions))
        dest.writeString(viewPort?.let { Gson().toJson(it) })
    }

    /**
     * Appends to the current lists, so it expects a fresh instance, which is what CREATOR
     * supplies.
     */
    internal fun readFromParcel(source: Parcel): FilterParams = apply {
        business = source.readString().orEmpty()
        // Reads the pair count, then that many key/value strings. A null key or value here throws,
        // because the layout must match writeToParcel exactly.
        repeat(source.readInt()) { outputMap[source.readString()!!] = source.readString()!! }
        source.createTypedArrayList(FilterRule.CREATOR)?.let { _filterRules.addAll(it) }
        source.readString()?.let {
            _suggestions.addAll(Gson().fromJson<List<Suggestion>>(it, object : TypeToken<List<Suggestion>>() {}.type))
        }
        // A null string means no viewport was written, so viewPort stays null.
        viewPort = source.readString()?.let { Gson().fromJson(it, Viewport::class.java) }
    }
}
