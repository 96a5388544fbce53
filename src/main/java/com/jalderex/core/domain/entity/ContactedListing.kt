/*
 * Holds one listing the user has contacted, with its advertiser, price, address, contact time and
 * rating state, and makes it Parcelable by hand. A Parcel is read back in order with no field
 * names, so writeToParcel and CREATOR.createFromParcel must keep the same field order and value
 * types. equals, hashCode and toString are written out over all fourteen properties, so any
 * property added to the constructor must also be added to each of these methods.
 */
package com.jalderex.core.domain.entity

import android.os.Parcel
import android.os.Parcelable

data class ContactedListing(
    val advertiserId: String,
    val advertiserName: String,
    val advertiserImageUrl: String,
    val listingId: String,
    val listingType: String,
    val listingUrl: String?,
    val listingImageUrl: String,
    val listingPrice: Double,
    val formattedListingPrice: String,
    val listingAddress: String?,
    val contactTimeStamp: Long,
    val isEvaluated: Boolean = false,
    val rate: Int = 0,
    val leadType: String?
) : Parcelable {

    /**
     * The order of these writes defines the parcel layout. The nullable strings listingUrl,
     * listingAddress and leadType are written directly, and Parcel stores a null string so that it
     * reads back as null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(advertiserId)
        parcel.writeString(advertiserName)
        parcel.writeString(advertiserImageUrl)
        parcel.writeString(listingId)
        parcel.writeString(listingType)
        parcel.writeString(listingUrl)
        parcel.writeString(listingImageUrl)
        parcel.writeDouble(listingPrice)
        parcel.writeString(formattedListingPrice)
        parcel.writeString(listingAddress)
        parcel.writeLong(contactTimeStamp)
        // The Boolean is stored as an Int, 1 or 0, and createFromParcel turns any nonzero value
        // back into true.
        parcel.writeInt(if (isEvaluated) 1 else 0)
        parcel.writeInt(rate)
        parcel.writeString(leadType)
    }

    /**
     * Returning 0 declares that the flattened form holds no special objects such as file
     * descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ContactedListing> {
        override fun createFromParcel(parcel: Parcel): ContactedListing {
            // Arguments are read in exactly the writeToParcel order. The `!!` on non-null fields
            // throws NullPointerException if a null string sits in that slot, which happens when
            // the write and read orders drift apart.
            return ContactedListing(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()!!,
                parcel.readDouble(),
                parcel.readString()!!,
                parcel.readString(),
                parcel.readLong(),
                parcel.readInt() != 0,
                parcel.readInt(),
                parcel.readString()
            )
        }

        /**
         * Parcel uses this when it reads arrays of this type, and it fills the slots itself.
         */
        override fun newArray(size: Int): Array<ContactedListing?> {
            return arrayOfNulls(size)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ContactedListing) return false
        if (advertiserId != other.advertiserId) return false
        if (advertiserName != other.advertiserName) return false
        if (advertiserImageUrl != other.advertiserImageUrl) return false
        if (listingId != other.listingId) return false
        if (listingType != other.listingType) return false
        if (listingUrl != other.listingUrl) return false
        if (listingImageUrl != other.listingImageUrl) return false
        // compareTo follows Double.compare, which treats NaN as equal to NaN and 0.0 as different
        // from -0.0. That keeps equals consistent with Double.hashCode.
        if (listingPrice.compareTo(other.listingPrice) != 0) return false
        if (formattedListingPrice != other.formattedListingPrice) return false
        if (listingAddress != other.listingAddress) return false
        if (contactTimeStamp != other.contactTimeStamp) return false
        if (isEvaluated != other.isEvaluated) return false
        if (rate != other.rate) return false
        if (leadType != other.leadType) return false
        return true
    }

    override fun hashCode(): Int {
        // Each step computes result = 31 * result + the hash of the next property, and Int
        // overflow wraps silently.
        var result = advertiserId.hashCode()
        result = 31 * result + advertiserName.hashCode()
        result = 31 * result + advertiserImageUrl.hashCode()
        result = 31 * result + listingId.hashCode()
        result = 31 * result + listingType.hashCode()
        // A null property adds 0 to the hash, just as a null in equals matches only another null.
        result = 31 * result + (listingUrl?.hashCode() ?: 0)
        result = 31 * result + listingImageUrl.hashCode()
        result = 31 * result + listingPrice.hashCode()
        result = 31 * result + formattedListingPrice.hashCode()
        result = 31 * result + (listingAddress?.hashCode() ?: 0)
        result = 31 * result + contactTimeStamp.hashCode()
        result = 31 * result + (if (isEvaluated) 1 else 0)
        result = 31 * result + rate.hashCode()
        result = 31 * result + (leadType?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ContactedListing(advertiserId=$advertiserId, advertiserName=$advertiserName, " +
                "advertiserImageUrl=$advertiserImageUrl, listingId=$listingId, " +
                "listingType=$listingType, listingUrl=$listingUrl, " +
                "listingImageUrl=$listingImageUrl, listingPrice=$listingPrice, " +
                "formattedListingPrice=$formattedListingPrice, listingAddress=$listingAddress, " +
                "contactTimeStamp=$contactTimeStamp, isEvaluated=$isEvaluated, " +
                "rate=$rate, leadType=$leadType)"
    }
}
