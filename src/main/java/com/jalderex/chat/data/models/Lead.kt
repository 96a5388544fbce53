/*
 * Lead is a parcelable record of a contacted person. writeToParcel flattens its five fields in a
 * fixed order, and the Parcel constructor, reached through CREATOR, reads them back in that same
 * order, so both sides must change together.
 */
package com.jalderex.chat.data.models

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

data class Lead(
    val documentId: String = "",
    val contactedAt: Date = Date(),
    val email: String = "",
    val name: String = "",
    val origin: Origin = Origin.UNKNOWN
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString()?:"",
        parcel.readSerializable() as Date,
        parcel.readString()?:"",
        parcel.readString()?:"",
        Origin.valueOf(parcel.readString()?:"")
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(documentId)
        // The Date goes through Java serialization, so the constructor casts readSerializable back
        // to Date.
        parcel.writeSerializable(contactedAt)
        parcel.writeString(email)
        parcel.writeString(name)
        parcel.writeString(origin.name)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<Lead> {
        override fun createFromParcel(parcel: Parcel) = Lead(parcel)

        override fun newArray(size: Int) = arrayOfNulls<Lead>(size)
    }
}
