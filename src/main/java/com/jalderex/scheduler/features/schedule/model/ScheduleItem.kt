/*
 * Carries the booking picked on the schedule screen, made of listing, user, publisher and date,
 * between Android components as a Parcelable with a hand-written parcel layout.
 */
package com.jalderex.scheduler.features.schedule.model

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

data class ScheduleItem(val listingId: String, val userId: String, val userName: String, val publisherId: String, val date: Date) : Parcelable {

    /**
     * The write order here must match the read order in createFromParcel, and the date goes
     * through Java serialization.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(listingId)
        parcel.writeString(userId)
        parcel.writeString(userName)
        parcel.writeString(publisherId)
        parcel.writeSerializable(date)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<ScheduleItem> {
        override fun createFromParcel(parcel: Parcel): ScheduleItem {
            // Reads the fields in the order writeToParcel wrote them, and each string is expected
            // to be non-null.
            return ScheduleItem(parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, parcel.readSerializable() as Date)
        }

        override fun newArray(size: Int): Array<ScheduleItem?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ScheduleItem> = Creator()
    }
}
