/*
 * Holds an email address and its verified flag, mapped from JSON by Gson and passed as a
 * Parcelable. The Parcel constructor reads back exactly what writeToParcel wrote, in the same
 * order: the address, a presence int, then the flag as 1 or 0 only when it is present.
 */
package com.jalderex.core.domain.entity.account

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Email(
    @SerializedName("email")
    var email: String? = "",
    @SerializedName("verified")
    var verified: Boolean? = false
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() != 0 }) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(email)
        // Presence flag followed by the value itself
        val verified = verified
        if (verified == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (verified) 1 else 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Email> {
        override fun createFromParcel(parcel: Parcel): Email {
            return Email(parcel)
        }

        override fun newArray(size: Int): Array<Email?> {
            return arrayOfNulls(size)
        }
    }

}
