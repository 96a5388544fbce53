/*
 * Page-view event for a listing page. Its properties getter flattens more than twenty constructor
 * values into one map on every read. Scalar and list values pass through unchanged. Enums are sent
 * by their value strings, and the two address objects become nested maps through their toMap. The
 * page category comes from the caller's category argument, and extraProperties is null.
 */
package com.jalderex.madmetrics.events.consumers.listing

import com.jalderex.madmetrics.events.common.Event
import com.jalderex.madmetrics.model.common.BusinessType
import com.jalderex.madmetrics.model.common.EventVersion
import com.jalderex.madmetrics.model.common.PageCategory
import com.jalderex.madmetrics.model.consumers.Address
import com.jalderex.madmetrics.model.consumers.NormalizedAddress

/**
 * A listing page was shown, with the listing's data.
 */
class ListingRenderedEvent(
    private val category: PageCategory,
    private val address: Address,
    private val advertiserId: String,
    private val propertyId: String,
    private val contractType: String,
    private val unitTypes: List<String>,
    private val bedrooms: List<Int>,
    private val bathrooms: List<Int>,
    private val economyInvoiceValue: List<Int>,
    private val yearlyTax: List<Int>,
    private val businessType: BusinessType,
    private val amenities: List<String>,
    private val advertiserLegacyId: String?,
    private val constructionStatus: String?,
    private val normalizedAddress: NormalizedAddress,
    private val businessTypes: List<BusinessType>,
    private val totalAreas: List<Long>,
    private val finalSuites: List<Int>,
    private val garageSpaces: List<Int>,
    private val finalRentPrice: List<Long>,
    private val finalSalePrice: List<Long>,
    private val finalListingStatus: String,
    private val campaignTrackIds: List<String>
) : Event() {
    override val name = "ListingRendered"
    override val type = "PAGEVIEW"
    /**
     * Unlike events that fix their category, this one reports whatever the caller passed.
     */
    override val pageCategory: PageCategory = category
    override val eventVersion: EventVersion = EventVersion(7)

    /**
     * Several keys differ from the field names: propertyId is sent as listing_id, finalSuites as
     * suites, finalRentPrice and finalSalePrice as rent_price and sale_price, finalListingStatus
     * as listing_status, and businessType as business_type_context. businessTypes maps each entry
     * to its value, so [SALE, RENTAL] gives ["SALE", "RENTAL"]. A null advertiserLegacyId or
     * constructionStatus stays in the map as a null entry instead of being dropped. address and
     * normalizedAddress both expand to the same eight snake_case keys.
     */
    override val properties: Map<String, Any?>? get() = mapOf(
        "listing_id" to propertyId,
        "advertiser_id" to advertiserId,
        "advertiser_legacy_id" to advertiserLegacyId,
        "contract_type" to contractType,
        "unit_types" to unitTypes,
        "bedrooms" to bedrooms,
        "bathrooms" to bathrooms,
        "suites" to finalSuites,
        "garage_spaces" to garageSpaces,
        "total_areas" to totalAreas,
        "economy_invoice_value" to economyInvoiceValue,
        "yearly_tax" to yearlyTax,
        "rent_price" to finalRentPrice,
        "sale_price" to finalSalePrice,
        "business_type_context" to businessType.value,
        "business_types" to businessTypes.map { it.value },
        "amenities" to amenities,
        "construction_status" to constructionStatus,
        "listing_status" to finalListingStatus,
        "campaign_track_ids" to campaignTrackIds,
        "address" to address.toMap(),
        "normalized_address" to normalizedAddress.toMap()
    )
    override val extraProperties: Map<String, Any?>? get() = null
}
