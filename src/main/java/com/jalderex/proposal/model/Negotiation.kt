/*
 * Represents a negotiation with two statuses, tenant data and an optional offer, parcelled by
 * hand. writeToParcel writes the id, both statuses, the tenant data inline, then a marker int of 1
 * or 0 with the offer written only after 1. CREATOR reads in the same order and uses the marker to
 * decide whether to read an Offer. isActive judges the negotiation from lastParentStatus alone.
 */
package com.jalderex.proposal.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

data class Negotiation(
    val id: Long,
    val lastStatus: String,
    val lastParentStatus: String,
    val tenantInfoData: TenantInfoData,
    val offer: Offer?
): Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Negotiation> = object : Parcelable.Creator<Negotiation> {
            override fun createFromParcel(parcel: Parcel): Negotiation {
                return Negotiation(
                    parcel.readLong(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcelableCreator<TenantInfoData>().createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else Offer.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<Negotiation?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(lastStatus)
        parcel.writeString(lastParentStatus)
        tenantInfoData.writeToParcel(parcel, flags)
        // The marker is needed because a missing offer writes nothing else: a null offer writes
        // just 0, and reading 0 returns null without calling Offer.
        offer?.let {
            parcel.writeInt(1)
            offer.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)
    }

    /**
     * Only these four parent statuses count as active; any other value, including an unknown one,
     * gives false, and lastStatus is never checked.
     */
    fun isActive(): Boolean =
        when (lastParentStatus) {
            "SUCCEEDED" -> true
            "CONTACT_RECEIVED" -> true
            "IN_PROPERTY_OWNER_ANALYSIS" -> true
            "ADVERTISER_RECEIVED" -> true
            else -> false
        }
}
