/*
 * Feeds a pager of property cards from a list whose elements are androidx Pairs, of which only the
 * first value, a Property, is read. Each card shows price, title, address and first photo.
 * Development units and other listings follow separate paths. Tapping a card opens the property
 * detail screen through the activity for a result and records an analytics event. Both the
 * activity and the filter params may be null, and properties is a public var that callers may
 * replace.
 */
package com.project.vivareal.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.util.Pair
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.jalderex.core.domain.entity.filters.FilterParams
import com.project.vivareal.R
import com.project.vivareal.core.common.FormatMoneyUtil
import com.project.vivareal.core.common.Navigation
import com.project.vivareal.core.ext.getLegacyBusinessId
import com.project.vivareal.legacyAnalytics.AnalyticsManager
import com.project.vivareal.pojos.Property
import com.project.vivareal.pojos.PropertyFilter
import com.squareup.picasso.Picasso

class PropertyPagerAdapter(private val activity: FragmentActivity?,
                           private val filterParams: FilterParams?,
                           var properties: List<*>
) : RecyclerView.Adapter<PropertyPagerAdapter.PropertyViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PropertyViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.map_property_pager_item, parent, false)

        return PropertyViewHolder(view)
    }

    override fun onBindViewHolder(holder: PropertyViewHolder, position: Int) {
        // Two unchecked casts happen here, so an element that is not a Pair, or whose first value
        // is not a Property, throws.
        val property = (properties[position] as Pair<*, *>).first as Property
        holder.bind(property)
    }

    override fun getItemCount(): Int = properties.size

    inner class PropertyViewHolder(val propertyView: View) : RecyclerView.ViewHolder(propertyView) {

        fun bind(property: Property) {
            // The lookups use !!, so a layout missing any of these ids throws before any text is
            // set.
            val tvPrice = propertyView.findViewById<TextView>(R.id.map_property_text_price)!!
            val tvDescription = propertyView.findViewById<TextView>(R.id.map_property_text_description)!!
            val tvAddress = propertyView.findViewById<TextView>(R.id.map_property_text_address)!!
            val imgPhoto = propertyView.findViewById<ImageView>(R.id.map_property_img_photo)!!

            // The listener captures this bind's property and is replaced on each bind, so a
            // recycled card opens the property it currently shows.
            propertyView.setOnClickListener {
                val navPDP = Navigation.navPDP(property, "mapScreen")
                // With a null activity no screen opens, but the analytics call below still runs.
                activity?.startActivityForResult(navPDP, 400)
                AnalyticsManager.getInstance().userClicksMapPropertyPopup(property)
            }

            // Development units show the price-from amount and the full address. Other listings
            // show the business-dependent price and the neighbourhood and zone joined by a space,
            // e.g. "Centro" and "Sul" give "Centro Sul".
            if (!property.isDevelopmentUnit) {
                // A case-insensitive match of the legacy business id against the venta ids chooses
                // which price getPriceValue returns; a filter with no business (the start's) matches none.
                tvPrice.text = property.getPriceValue(filterParams.getLegacyBusinessId()?.let { PropertyFilter.getBusinessVenta().contains(it, ignoreCase = true) } == true)
                tvDescription.text = property.getMainTitle(activity)
                tvAddress.text = property.neighborhoodName + " " + property.zoneName
            } else {
                // A hidden price shows a fixed label instead of a formatted amount.
                if (!property.isPriceVisible) {
                    tvPrice.setText(R.string.label_no_price)
                } else {
                    tvPrice.text = FormatMoneyUtil.formatMoney(property.priceFrom)
                }

                tvDescription.text = property.getDevelopmentMainTitle(activity)
                tvAddress.text = property.address
            }

            // Only the first image is cast to String and loaded, scaled to fill the view and
            // centre-cropped. Null or empty images start no load.
            if (!property.images.isNullOrEmpty()) {
                Picasso.get()
                        .load(property.images.firstOrNull() as String)
                        .fit()
                        .centerCrop()
                        .into(imgPhoto)

            }
        }
    }
}
