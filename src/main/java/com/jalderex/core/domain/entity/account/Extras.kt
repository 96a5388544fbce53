/*
 * Carries the numeric legacy user id, read by Gson from the "CodUsuario" key and parcelled as a
 * presence int followed by the value.
 */
package com.jalderex.core.domain.entity.account

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Extras(
    @SerializedName("CodUsuario")
    var userLegacyId: Int? = 0
) : Parcelable {

    /**
     * The value is read only after a nonzero flag, so the ints 1,42 restore 42 and a lone 0
     * restores null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() }) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Presence flag followed by the value itself
        val userLegacyId = userLegacyId
        if (userLegacyId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(userLegacyId)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Extras> {
        override fun createFromParcel(parcel: Parcel): Extras {
            return Extras(parcel)
        }

        override fun newArray(size: Int): Array<Extras?> {
            return arrayOfNulls(size)
        }
    }

}
