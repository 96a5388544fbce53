/*
 * Holds a user's contact fields and terms acceptance. They are parcelled field by field in one
 * fixed order that createFromParcel must mirror.
 */
package com.jalderex.rentalsscheduler.models

import android.os.Parcel
import android.os.Parcelable

public data class UserInfo(
    public val phoneNumber: String,
    public val cpf: String,
    public val email: String,
    public val isAcceptTerms: Boolean
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(
        out: Parcel,
        flags: Int
    ) {
        out.writeString(phoneNumber)
        out.writeString(cpf)
        out.writeString(email)
        // isAcceptTerms is written as 1 or 0, and reading treats any nonzero int as true.
        out.writeInt(if (isAcceptTerms) 1 else 0)
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<UserInfo> = object : Parcelable.Creator<UserInfo> {
            // Reads the strings in write order and asserts them non-null, so a parcel not written
            // by writeToParcel can throw here.
            override fun createFromParcel(parcel: Parcel): UserInfo =
                UserInfo(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt() != 0
                )

            override fun newArray(size: Int): Array<UserInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
