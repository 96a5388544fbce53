/*
 * Publisher's three strings are written to a Parcel in a fixed order and read back by the nested
 * Creator in that same order. The static CREATOR is what Android uses to rebuild it.
 */
package com.jalderex.chat.data.models

import android.os.Parcel
import android.os.Parcelable

data class Publisher(
    val licenseNumber: String = "",
    val logoUrl: String = "",
    val name: String = ""
): Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(licenseNumber)
        parcel.writeString(logoUrl)
        parcel.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<Publisher> {
        override fun createFromParcel(parcel: Parcel): Publisher {
            return Publisher(
                licenseNumber = parcel.readString().toString(),
                logoUrl = parcel.readString().toString(),
                name = parcel.readString().toString()
            )
        }

        /**
         * Gives the typed array Android needs when it unparcels several Publisher values, and
         * every slot starts out null.
         */
        override fun newArray(size: Int): Array<Publisher?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Publisher> = Creator()
    }
}
