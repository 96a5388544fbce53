/*
 * Holds one chat row as display-ready strings plus two dates, built from an Info record by from
 * and carried between Android components in a Parcel. from takes the first listing, the given
 * participant's entry and the last message, and turns them into text. writeToParcel and the Parcel
 * constructor must use the same field order, with the two dates written as Serializable. Creator
 * rebuilds instances through that constructor.
 */
package com.jalderex.chat.features.chats.ui.models

import android.os.Parcel
import android.os.Parcelable
import com.jalderex.chat.data.models.BusinessType
import com.jalderex.chat.data.models.Info
import com.jalderex.chat.data.models.Listing
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Date
import java.util.Locale

data class ChatItem(
    val id: String,
    val listingId: String,
    val leadId: String,
    val publisherId: String,
    val imageUrl: String,
    val title: String,
    val price: String,
    val address: String,
    val unitType: String,
    val preview: String,
    val unreadMessages: String,
    val dateTime: Date,
    val sender: String,
    val me: String,
    val createdAt: Date
) : Parcelable {
    /**
     * Reads values in exactly the order writeToParcel writes them. If the order changes, or a
     * stored string is null, the !! or the Date cast throws while unparceling.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readSerializable() as Date,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readSerializable() as Date
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(id)
            writeString(listingId)
            writeString(leadId)
            writeString(publisherId)
            writeString(imageUrl)
            writeString(title)
            writeString(price)
            writeString(address)
            writeString(unitType)
            writeString(preview)
            writeString(unreadMessages)
            writeSerializable(dateTime)
            writeString(sender)
            writeString(me)
            writeSerializable(createdAt)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ChatItem> = Creator()

        fun from(info: Info, participantId: String): ChatItem {
            // Only the first entry of the listing map is used, and first() throws
            // NoSuchElementException when the map is empty.
            val listingId: String = info.listing.keys.first()
            val listingValue: Listing = info.listing.values.first()
            // getValue throws if participantId is not a key in participants, so the caller must
            // pass a member of this chat.
            val updates: Int = info.participants.getValue(participantId).unreadMessages
            val me: String = info.participants.getValue(participantId).name!!
            // Everyone in the chat except the given participant
            val sender = info.participants
                .filter { it.key != participantId }
                .map { it.value }
                .joinToString { it.name }
            val id: String = info.documentId!!
            val leadId: String = info.lead.documentId!!
            val publisherId: String = info.publisherId!!
            // A listing with no images gives an empty URL instead of failing.
            val imageUrl: String = listingValue.images.getOrNull(0) ?: ""
            val title: String = listingValue.title!!
            // Only the first pricing entry counts, and a missing entry or null price gives "". For
            // example, 1500 with BusinessType.RENTAL formats as "R$ 1.500/mês", since pt-BR groups
            // with dots and no decimals are shown.
            val price: String = listingValue.pricingInfos.getOrNull(0)?.price?.let { amount ->
                val businessType = listingValue.pricingInfos[0].businessType
                NumberFormat.getCurrencyInstance(Locale("pt", "BR")).run {
                    (this as DecimalFormat).run {
                        isGroupingUsed = true
                        minimumFractionDigits = 0
                        maximumFractionDigits = 0
                        positivePrefix = "${currency!!.symbol} "
                        negativePrefix = "-${currency!!.symbol} "
                        "${format(amount.toFloat())}${if (businessType == BusinessType.RENTAL) "/mês" else ""}"
                    }
                }
            } ?: ""
            val address: String = listingValue.address.street!!
            val unitType: String = listingValue.unitTypes!!
            val preview: String = info.lastMessage.data?.message.orEmpty()
            // A count of 3 becomes "3", while zero or a negative count becomes an empty string.
            val unreadMessages: String = if (updates > 0) "$updates" else ""
            val dateTime: Date = info.lastMessage.createdAt!!
            val createdAt: Date = info.createdAt!!

            return ChatItem(
                id,
                listingId,
                leadId,
                publisherId,
                imageUrl,
                title,
                price,
                address,
                unitType,
                preview,
                unreadMessages,
                dateTime,
                sender,
                me,
                createdAt
            )
        }
    }

    class Creator : Parcelable.Creator<ChatItem> {
        override fun createFromParcel(parcel: Parcel): ChatItem {
            return ChatItem(parcel)
        }

        /**
         * Returns an array of nulls of the requested size, for the Parcelable framework to fill.
         */
        override fun newArray(size: Int): Array<ChatItem?> {
            return arrayOfNulls(size)
        }
    }
}
