/*
 * Every getter is computed on each read from the listing and the context, so a rebind shows
 * current values; only the sale check is fixed at creation. That check picks the price text and
 * the period visibility, and the favorite button hands the listing to FavoriteUtil with the screen
 * source.
 */
package com.project.vivareal.core.ui.viewModels

import android.content.Context
import android.view.View
import androidx.databinding.BaseObservable
import com.project.vivareal.core.R
import com.project.vivareal.core.common.FavoriteUtil
import com.project.vivareal.core.npv.extensions.zapGroupVisibility
import com.project.vivareal.pojos.Property
import com.project.vivareal.pojos.PropertyFilter

/**
 * A card of a strip of similar or recommended listings: price for the searched business, features,
 * address and the favorite button.
 */
class SimilarListingViewModel(
    private val context: Context,
    private val property: Property,
    businessId: String?,
    private val screenSource: String
) : BaseObservable() {

    /**
     * Case is ignored; a null businessId gives false, so the card is treated as not filtered for
     * sale.
     */
    private val isSaleFiltered = PropertyFilter.getBusinessVenta().equals(businessId, ignoreCase = true)

    val priceText: String get() = property.getPriceText(context, isSaleFiltered)

    /**
     * A missing rent period becomes an empty string; "MONTHLY" would be lowercased to "monthly"
     * before filling the label.
     */
    val pricePeriodText: String
        get() = context.getString(R.string.label_price_period, property.rentPeriod.orEmpty().lowercase())

    val pricePeriodVisibility: Int get() = visibleIf(property.isRentPeriodVisible(isSaleFiltered))

    /**
     * E.g. an areaText of "80" gives "80", a space, then the label_m_2 string.
     */
    val areaText: String get() = "${property.areaText} ${context.getString(R.string.label_m_2)}"

    val areaVisibility: Int get() = visibleIf(property.hasArea())

    val garagesFullText: String get() = fullText(property.garagesText, R.plurals.garages_label, property.garages)

    val garagesVisibility: Int get() = visibleIf(property.hasGarages())

    val roomsFullText: String get() = fullText(property.roomsText, R.plurals.rooms_label, property.rooms)

    val roomsVisibility: Int get() = visibleIf(property.hasRooms())

    val bathroomsFullText: String get() = fullText(property.bathroomsText, R.plurals.bathrooms_label, property.bathrooms)

    val bathVisibility: Int get() = visibleIf(property.hasBathrooms())

    val addressText: String? get() = property.addressAndNeighborhood

    val propertyTypeText: String? get() = property.propertyTypeName

    val zapWayPlusStampVisibility: Int get() = property.metadata?.warranties.zapGroupVisibility()

    val savePropertyButtonVisibility: Int get() = visibleIf(!property.isDeleted)

    fun isSavePropertyChecked(): Boolean = property.isSaved

    fun savePropertyButtonClickListener(view: View) {
        FavoriteUtil.saveFavorite(property, context, view, screenSource)
    }

    /**
     * The plural form is picked by count, but the string gets no format arguments, so the number
     * comes only from value: garagesText "2" with garages 2 gives "2 " plus the plural's form for
     * 2.
     */
    private fun fullText(value: String, plural: Int, count: Int) =
        "$value ${context.resources.getQuantityString(plural, count)}"

    private fun visibleIf(visible: Boolean) = if (visible) View.VISIBLE else View.GONE
}
