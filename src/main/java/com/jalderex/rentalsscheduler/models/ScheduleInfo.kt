/*
 * Carries one visit booking request as a Parcelable. writeToParcel and CREATOR.createFromParcel
 * must handle all thirteen fields in the same order, since a Parcel is read back by position, so
 * adding or reordering a field means changing both.
 */
package com.jalderex.rentalsscheduler.models

import android.os.Parcel
import android.os.Parcelable

public data class ScheduleInfo(
    public val accountId: String,
    public val advertiserId: String,
    public val name: String,
    public val email: String,
    public val externalId: String,
    public val listingId: String,
    public val listingOrigin: String,
    public val origin: String,
    public val transactionType: String,
    public val address: String,
    public val date: String?,
    public val id: String?,
    public val isVisitByVideoCall: Boolean
) : Parcelable {
    /**
     * Zero because only strings and an int are written, and no file descriptors.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(
        out: Parcel,
        flags: Int
    ) {
        out.writeString(accountId)
        out.writeString(advertiserId)
        out.writeString(name)
        out.writeString(email)
        out.writeString(externalId)
        out.writeString(listingId)
        out.writeString(listingOrigin)
        out.writeString(origin)
        out.writeString(transactionType)
        out.writeString(address)
        // date and id are the nullable fields; writeString accepts null and readString returns it.
        out.writeString(date)
        out.writeString(id)
        // The boolean is stored as 1 or 0, and the reader treats any nonzero int as true.
        out.writeInt(if (isVisitByVideoCall) 1 else 0)
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<ScheduleInfo> = object : Parcelable.Creator<ScheduleInfo> {
            // The first ten reads are non-null asserted, so a null in those slots throws
            // NullPointerException.
            override fun createFromParcel(parcel: Parcel): ScheduleInfo =
                ScheduleInfo(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt() != 0
                )

            override fun newArray(size: Int): Array<ScheduleInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
