/*
 * Parcelable address with one optional street, written to and read from a Parcel by hand.
 */
package com.jalderex.chat.data.models

import android.os.Parcel
import android.os.Parcelable

data class Address(
    val street: String? = null
) : Parcelable {

    /**
     * Reads fields in the order writeToParcel writes them; a null street comes back as null.
     */
    constructor(parcel: Parcel) : this(parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(street)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Address> {
        override fun createFromParcel(parcel: Parcel): Address = Address(parcel)

        override fun newArray(size: Int): Array<Address?> = arrayOfNulls(size)
    }
}
