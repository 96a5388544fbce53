/*
 * Pricing goes through a Parcel as four strings. writeToParcel writes them and the nested Creator
 * reads them back in that same order, so the two sequences must change together.
 */
package com.jalderex.chat.data.models

import android.os.Parcel
import android.os.Parcelable

data class Pricing(
    val businessType: BusinessType = BusinessType.UNKNOWN,
    val monthlyCondoFee: String = "",
    val price: String = "",
    val yearlyIPTU: String = ""
): Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // businessType is written by name and restored with valueOf, which throws if the name
        // matches no constant.
        parcel.writeString(businessType.name)
        parcel.writeString(monthlyCondoFee)
        parcel.writeString(price)
        parcel.writeString(yearlyIPTU)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<Pricing> {
        override fun createFromParcel(parcel: Parcel): Pricing {
            return Pricing(
                businessType = BusinessType.valueOf(parcel.readString().toString()),
                monthlyCondoFee = parcel.readString().toString(),
                price = parcel.readString().toString(),
                yearlyIPTU = parcel.readString().toString()
            )
        }

        override fun newArray(size: Int): Array<Pricing?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where Android looks for the creator
         * when unparcelling.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Pricing> = Creator()
    }
}
