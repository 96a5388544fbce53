/*
 * Holds a phone number and its type, mapped by Gson and parcelled as two nullable strings, number
 * first.
 */
package com.jalderex.core.domain.entity.account

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Phone(
        @SerializedName("number")
        var number: String? = "",
        @SerializedName("type")
        var type: String? = ""
) : Parcelable {

    /**
     * Reads number before type, matching writeToParcel; if either side's order changed, the two
     * values would swap.
     */
    constructor(parcel: Parcel) : this(parcel.readString(), parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(number)
        parcel.writeString(type)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Phone> {
        override fun createFromParcel(parcel: Parcel): Phone {
            return Phone(parcel)
        }

        override fun newArray(size: Int): Array<Phone?> {
            return arrayOfNulls(size)
        }
    }
}
