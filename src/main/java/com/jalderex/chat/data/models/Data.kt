/*
 * Message payload, parcelled by hand as one nullable string.
 */
package com.jalderex.chat.data.models

import android.os.Parcel
import android.os.Parcelable

/**
 * The payload of a message.
 */
data class Data(
    val message: String? = null
) : Parcelable {

    /**
     * Must read in the order writeToParcel writes; with one field that is just the message string,
     * null included.
     */
    constructor(parcel: Parcel) : this(parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(message)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Data> {
        override fun createFromParcel(parcel: Parcel): Data = Data(parcel)

        override fun newArray(size: Int): Array<Data?> = arrayOfNulls(size)
    }
}
