/*
 * Role carries two ints through a Parcel. writeToParcel and the nested Creator both handle
 * consumer first and then publisher, so changing either order alone would silently swap the two
 * values.
 */
package com.jalderex.chat.data.models

import android.os.Parcel
import android.os.Parcelable

data class Role(
    val consumer: Int = 0,
    val publisher: Int = 0
): Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(consumer)
        parcel.writeInt(publisher)
    }

    /**
     * Zero says the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<Role> {
        override fun createFromParcel(parcel: Parcel): Role {
            return Role(
                consumer = parcel.readInt(),
                publisher = parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<Role?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Role> = Creator()
    }
}
