/*
 * Holds an error message and a list of per-field errors taken from a JSON error body, and parcels
 * them. The list is written as a presence int, then a size, then for each element a 1 or 0 flag,
 * with the element's three strings following each 1. The Parcel constructor walks the same layout,
 * so both a null list and null entries survive a round trip.
 */
package com.jalderex.core.domain.entity.account

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class FieldErrors(
    @SerializedName("error")
    var error: String? = "",
    @SerializedName("fieldErrors")
    var fieldErrors: List<FieldError?>? = emptyList()
) : Parcelable{

    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readInt().takeIf { it != 0 }?.let {
            (0 until parcel.readInt()).map {
                // Example: flag 1, size 2, then 1,"a","b","c",0 rebuilds the list [FieldError(a,
                // b, c), null].
                if (parcel.readInt() == 0) null else FieldError.CREATOR.createFromParcel(parcel)
            }
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(error)
        // Writing 0 for a null list tells the reader not to read a size.
        parcel.writeInt(fieldErrors?.let { 1 } ?: 0)

        fieldErrors?.let {
            parcel.writeInt(it.size)
            it.forEach { fe ->
                if (fe == null) parcel.writeInt(0)
                else {
                    parcel.writeInt(1)
                    fe.writeToParcel(parcel, flags)
                }
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FieldErrors> {
        override fun createFromParcel(parcel: Parcel): FieldErrors {
            return FieldErrors(parcel)
        }

        override fun newArray(size: Int): Array<FieldErrors?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Holds one field's error. It has no Parcel constructor, so its CREATOR reads the three
     * strings in the same field, error, objectName order that writeToParcel writes them.
     */
    data class FieldError (
        @SerializedName("field")
        var field: String? = "",
        @SerializedName("error")
        var error: String? = "",
        @SerializedName("objectName")
        var objectName: String? = ""
    ): Parcelable{

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(field)
            parcel.writeString(error)
            parcel.writeString(objectName)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<FieldError> {
            override fun createFromParcel(parcel: Parcel): FieldError {
                return FieldError(parcel.readString(), parcel.readString(), parcel.readString())
            }

            override fun newArray(size: Int): Array<FieldError?> {
                return arrayOfNulls(size)
            }
        }

    }
}
