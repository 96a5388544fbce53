package com.project.vivareal.pojos

import android.os.Parcel
import android.os.Parcelable

/**
 * Field order matters: the parcel constructor must read values in exactly the order writeToParcel
 * writes them, so any new field has to be added at the same position in both.
 */
data class PropertyMetadata(
    val advertiserId: String? = null,
    val businessType: String? = null,
    val amenities: List<String> = emptyList(),
    val legacyAdvertiserId: String? = null,
    val suites: List<Int> = emptyList(),
    val areas: List<Long> = emptyList(),
    val isDevelopmentUnit: Boolean = false,
    val campaignTrackIds: List<String> = emptyList(),
    val config: Map<String, Boolean>? = null,
    val warranties: List<String>? = null,
    val accountTier: String? = null,
    val unitTypes: List<String> = emptyList(),
    val unitSubTypes: List<String> = emptyList()
) : Parcelable {
    /**
     * Rebuilds an instance from a parcel written by writeToParcel; the non-null lists use !!
     * because writeStringList was given a non-null list for each of them.
     */
    constructor(parcel: Parcel) : this(
        advertiserId = parcel.readString(),
        businessType = parcel.readString(),
        amenities = parcel.createStringArrayList()!!,
        legacyAdvertiserId = parcel.readString(),
        suites = parcel.readInt().let { size -> List(size) { parcel.readInt() } },
        areas = parcel.readInt().let { size -> List(size) { parcel.readLong() } },
        isDevelopmentUnit = parcel.readInt() != 0,
        campaignTrackIds = parcel.createStringArrayList()!!,
        config = if (parcel.readInt() != 0) {
            // Entry count follows the presence flag, then one key and boolean-as-int pair per
            // entry, e.g. {"a"=true} arrives as 1, 1, "a", 1.
            val size = parcel.readInt()
            val map = mutableMapOf<String, Boolean>()
            repeat(size) {
                val key = parcel.readString()
                val value = parcel.readInt() != 0
                // A null key is stored as an empty string, and a repeated key keeps its last
                // value.
                map[key.orEmpty()] = value
            }
            map
        } else null,
        warranties = parcel.createStringArrayList(),
        accountTier = parcel.readString(),
        unitTypes = parcel.createStringArrayList()!!,
        unitSubTypes = parcel.createStringArrayList()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(advertiserId)
        parcel.writeString(businessType)
        parcel.writeStringList(amenities)
        parcel.writeString(legacyAdvertiserId)
        // Lists of primitives are written as a count followed by the items, e.g. suites [2, 3]
        // becomes 2, 2, 3, which the constructor reads back with List(size).
        parcel.writeInt(suites.size)
        suites.forEach { size -> parcel.writeInt(size) }
        parcel.writeInt(areas.size)
        areas.forEach { area -> parcel.writeLong(area) }
        parcel.writeInt(if (isDevelopmentUnit) 1 else 0)
        parcel.writeStringList(campaignTrackIds)
        // Writes 0 for a null map and 1 before the size and entries otherwise, so the reader can
        // tell null from an empty map.
        config.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(it.size)
                it.entries.forEach { entry ->
                    parcel.writeString(entry.key)
                    parcel.writeInt(if(entry.value == true) 1 else 0)
                }
            }
        }
        // warranties may be null; the constructor reads it without !! and so keeps it null.
        parcel.writeStringList(warranties)
        parcel.writeString(accountTier)
        parcel.writeStringList(unitTypes)
        parcel.writeStringList(unitSubTypes)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android rebuilds instances of this type through this creator.
     */
    companion object CREATOR : Parcelable.Creator<PropertyMetadata> {
        override fun createFromParcel(parcel: Parcel): PropertyMetadata {
            return PropertyMetadata(parcel)
        }

        override fun newArray(size: Int): Array<PropertyMetadata?> {
            return arrayOfNulls(size)
        }
    }
}
