/*
 * Participant is written to an Android Parcel field by field. The nested Creator reads the fields
 * back in the same order, and the static CREATOR is what Android uses to rebuild it.
 */
package com.jalderex.chat.data.models

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

data class Participant(
    val allowed: Boolean = false,
    val enteredAt: Date = Date(),
    val role: RoleType = RoleType.UNKNOWN,
    val unreadMessages: Int = 0,
    val name: String = ""
): Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Parcel has no boolean write here, so the flag goes as 1 or 0, and the reader treats any
        // nonzero int as true.
        parcel.writeInt(if (allowed) 1 else 0)
        parcel.writeSerializable(enteredAt)
        // The role is stored by its name, so valueOf on read throws if that name matches no
        // current constant.
        parcel.writeString(role.name)
        parcel.writeInt(unreadMessages)
        parcel.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<Participant> {
        override fun createFromParcel(parcel: Parcel): Participant {
            return Participant(
                allowed = parcel.readInt() != 0,
                enteredAt = parcel.readSerializable() as Date,
                role = RoleType.valueOf(parcel.readString().toString()),
                unreadMessages = parcel.readInt(),
                name = parcel.readString().toString()
            )
        }

        override fun newArray(size: Int): Array<Participant?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Participant> = Creator()
    }

}
