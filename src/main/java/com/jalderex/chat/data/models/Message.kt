/*
 * Message is a parcelable chat record that writeToParcel flattens field by field, and the Parcel
 * constructor rebuilds it in the same order. Its nested Data and Role write into, and read from,
 * the same parcel inline.
 */
package com.jalderex.chat.data.models

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

data class Message(
    val documentId : String? = null,
    val createdAt : Date = Date(),
    val data: Data? = null,
    val from : String = "",
    val role : Role = Role(),
    val leadId: String = "",
    val type: MessageType = MessageType.MESSAGE
) : Parcelable{
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readSerializable() as Date,
        if(parcel.readInt() == 0) null else Data.CREATOR.createFromParcel(parcel),
        parcel.readString()!!,
        Role.CREATOR.createFromParcel(parcel),
        parcel.readString()!!,
        MessageType.valueOf(parcel.readString()!!)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(documentId)
        parcel.writeSerializable(createdAt)
        if (data != null) {
            parcel.writeInt(1)
            data.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(from)
        role.writeToParcel(parcel, 0)
        parcel.writeString(leadId)
        // The message type is stored as its enum constant name and restored with
        // MessageType.valueOf.
        parcel.writeString(type.name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Message> {
        override fun createFromParcel(parcel: Parcel): Message {
            return Message(parcel)
        }

        override fun newArray(size: Int): Array<Message?> {
            return arrayOfNulls(size)
        }
    }
}
