/*
 * Listing is a parcelable property record. writeToParcel writes its fields, and the Parcel
 * constructor reads them back, in one fixed sequence. The nested Address and each Pricing entry
 * write themselves inline into the same parcel, and their CREATORs read those bytes back at the
 * same point.
 */
package com.jalderex.chat.data.models

import android.os.Parcel
import android.os.Parcelable

data class Listing(
    val address: Address = Address(),
    val bathrooms: Int = 0,
    val bedrooms: Int = 0,
    val images: List<String> = emptyList(),
    val parkingSpaces: Int = 0,
    val pricingInfos : List<Pricing> = emptyList(),
    val showPrice: Boolean = false,
    val title: String = "",
    val totalAreas: Int = 0,
    val unitTypes: String = "",
    val usableAreas: Int = 0
) : Parcelable{
    constructor(parcel: Parcel) : this(
        Address.CREATOR.createFromParcel(parcel),
        parcel.readInt(),
        parcel.readInt(),
        parcel.createStringArrayList()!!,
        parcel.readInt(),
        mutableListOf<Pricing>().apply {
            // The pricing list carries a length prefix. The count written before the entries sets
            // how many Pricing objects are read, so a count of 2 reads exactly two and leaves the
            // cursor on showPrice.
            repeat(parcel.readInt()) {
                this.add(Pricing.CREATOR.createFromParcel(parcel))
            }
        },
        parcel.readInt() != 0,
        parcel.readString()?:"",
        parcel.readInt(),
        parcel.readString()?:"",
        parcel.readInt()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        address.writeToParcel(parcel, 0)
        parcel.writeInt(bathrooms)
        parcel.writeInt(bedrooms)
        parcel.writeStringList(images)
        parcel.writeInt(parkingSpaces)
        parcel.writeInt(pricingInfos.size)
        pricingInfos.forEach {
            it.writeToParcel(parcel, 0)
        }
        // showPrice is stored as an int, 1 for true and 0 for false. On reading, any nonzero value
        // becomes true.
        parcel.writeInt(if (showPrice) 1 else 0)
        parcel.writeString(title)
        parcel.writeInt(totalAreas)
        parcel.writeString(unitTypes)
        parcel.writeInt(usableAreas)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Listing> {
        override fun createFromParcel(parcel: Parcel): Listing {
            return Listing(parcel)
        }

        override fun newArray(size: Int): Array<Listing?> {
            return arrayOfNulls(size)
        }
    }
}
