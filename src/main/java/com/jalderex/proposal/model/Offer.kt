/*
 * Holds one offer's id, two statuses, origin and whole-number value. They are parcelled by hand in
 * a fixed order: id, lastStatus, lastParentStatus, from, value.
 */
package com.jalderex.proposal.model

import android.os.Parcel
import android.os.Parcelable

data class Offer(
    val id: Long,
    val lastStatus: String,
    val lastParentStatus: String,
    val from: String,
    val value: Long
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Offer> = object : Parcelable.Creator<Offer> {
            override fun createFromParcel(parcel: Parcel): Offer {
                // Reads must mirror writeToParcel field for field; the !! fails on a null string,
                // which writeToParcel never writes since these fields are non-null.
                return Offer(
                    parcel.readLong(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readLong(),
                )
            }

            override fun newArray(size: Int): Array<Offer?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Negotiation places this output directly after its marker int, so any change to the order
     * here also changes how its parcels read back.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(lastStatus)
        parcel.writeString(lastParentStatus)
        parcel.writeString(from)
        parcel.writeLong(value)
    }
}
