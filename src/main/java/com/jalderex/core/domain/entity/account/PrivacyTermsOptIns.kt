/*
 * Holds the user's privacy-terms consent, read by Gson from the JSON key "v2" and parcelled as a
 * single int.
 */
package com.jalderex.core.domain.entity.account

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class PrivacyTermsOptIns(
        @SerializedName("v2")
        var userConsent: Boolean = false
) : Parcelable {

    /**
     * Any nonzero int restores true. The field is non-null, so unlike Email's verified, no
     * presence flag is written.
     */
    constructor(parcel: Parcel) : this(parcel.readInt() != 0) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (userConsent) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PrivacyTermsOptIns> {
        override fun createFromParcel(parcel: Parcel): PrivacyTermsOptIns {
            return PrivacyTermsOptIns(parcel)
        }

        override fun newArray(size: Int): Array<PrivacyTermsOptIns?> {
            return arrayOfNulls(size)
        }
    }
}
