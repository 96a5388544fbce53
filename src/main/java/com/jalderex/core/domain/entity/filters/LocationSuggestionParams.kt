/*
 * Specialises FilterParams for location suggestions, with businessType read back from outputMap.
 * Its Builder swaps in a LocationSuggestionParams instance. Parcelling reuses the layout of the
 * parent, and CREATOR rebuilds instances through readFromParcel.
 */
package com.jalderex.core.domain.entity.filters

import android.os.Parcel
import android.os.Parcelable

import com.jalderex.core.domain.ext.putNotNullOrEmpty

class LocationSuggestionParams : FilterParams() {

    override val businessType: String?
        get() = outputMap["businessType"]

    class Builder : FilterParams.Builder() {

        init {
            // Replaces the instance the parent builder made, so later with... calls fill this
            // subclass.
            filterParams = LocationSuggestionParams()
        }

        /**
         * A non-null business is stored both in outputMap under "businessType" and in business. A
         * null one is passed to the parent builder instead.
         */
        override fun withBusiness(business: String?): FilterParams.Builder {
            business?.let {
                filterParams.outputMap.putNotNullOrEmpty("businessType", business)
                filterParams.business = business
            } ?: super.withBusiness(business)
            return this
        }
    }


    /**
     * Written with the same layout as FilterParams, so an unparcelled instance keeps its values.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        super.writeToParcel(out, flags)
    }

    class Creator : Parcelable.Creator<LocationSuggestionParams> {
        override fun createFromParcel(parcel: Parcel): LocationSuggestionParams {
            return LocationSuggestionParams().apply { readFromParcel(parcel) }
        }

        override fun newArray(size: Int): Array<LocationSuggestionParams?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LocationSuggestionParams> = Creator()
    }
}
