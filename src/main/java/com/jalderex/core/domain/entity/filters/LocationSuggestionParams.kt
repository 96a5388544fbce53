package com.jalderex.core.domain.entity.filters

import android.os.Parcel
import android.os.Parcelable

import com.jalderex.core.domain.ext.putNotNullOrEmpty

class LocationSuggestionParams : FilterParams() {

    override fun getBusinessType(): String? {
        return outputMap.get("businessType") as String?
    }

    class Builder : FilterParams.Builder() {

        init {
            filterParams = LocationSuggestionParams()
        }

        /**
         * A non-null business is stored under "businessType" in outputMap, which getBusinessType
         * reads back. A null business is handled by the parent builder.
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
     * Only a marker int is written and no field state, so an unparcelled instance is a fresh,
     * empty LocationSuggestionParams.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    class Creator : Parcelable.Creator<LocationSuggestionParams> {
        override fun createFromParcel(parcel: Parcel): LocationSuggestionParams {
            // Consumes the marker int written by writeToParcel so the parcel stays aligned.
            parcel.readInt()
            return LocationSuggestionParams()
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
