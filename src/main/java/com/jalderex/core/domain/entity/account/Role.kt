/*
 * Pairs an authority string with a client id, both non-null, mapped by Gson and parcelled as two
 * strings in that order.
 */
package com.jalderex.core.domain.entity.account

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Role(
        val authority: String,
        @SerializedName("clientId")
        val clientId: String
) : Parcelable {

    /**
     * The !! turns a null string read from the parcel into a NullPointerException instead of a
     * Role with a null field.
     */
    constructor(parcel: Parcel) : this(parcel.readString()!!, parcel.readString()!!) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(authority)
        parcel.writeString(clientId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Role> {
        override fun createFromParcel(parcel: Parcel): Role {
            return Role(parcel)
        }

        override fun newArray(size: Int): Array<Role?> {
            return arrayOfNulls(size)
        }
    }
}
