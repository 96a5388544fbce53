/*
 * Holds one listing's ids and prices and makes them Parcelable by hand. writeToParcel writes five
 * strings and then four doubles, and CREATOR reads them back in exactly that order.
 */
package com.jalderex.proposal.model

import android.os.Parcel
import android.os.Parcelable

data class ListingDetail(
    val listingId: String,
    val accountId: String,
    val advertiserId: String,
    val externalId: String,
    val listingOrigin: String,
    val rentalPrice: Double,
    val iptuPrice: Double,
    val condominiumPrice: Double,
    val newProposalPrice: Double
): Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ListingDetail> = object : Parcelable.Creator<ListingDetail> {
            override fun createFromParcel(parcel: Parcel): ListingDetail {
                return ListingDetail(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readDouble(),
                    parcel.readDouble(),
                    parcel.readDouble(),
                    parcel.readDouble(),
                )
            }

            // Android uses this to build arrays during unparcelling; the slots start null and are
            // filled afterwards.
            override fun newArray(size: Int): Array<ListingDetail?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }
    /**
     * Order must match createFromParcel exactly: moving or adding a field on only one side shifts
     * every later read, so doubles would be read as strings and vice versa.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(listingId)
        parcel.writeString(accountId)
        parcel.writeString(advertiserId)
        parcel.writeString(externalId)
        parcel.writeString(listingOrigin)
        parcel.writeDouble(rentalPrice)
        parcel.writeDouble(iptuPrice)
        parcel.writeDouble(condominiumPrice)
        parcel.writeDouble(newProposalPrice)
    }

}
