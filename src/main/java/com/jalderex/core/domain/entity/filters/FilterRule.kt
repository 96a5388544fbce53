/*
 * Describes a filter rule as nullable strings and string lists, and makes it Parcelable by hand.
 * writeToParcel writes the seven fields in declaration order, and the nested Creator reads them
 * back in that same order. CREATOR exposes that Creator where Android looks for it when rebuilding
 * the object.
 */
package com.jalderex.core.domain.entity.filters

import android.os.Parcel
import android.os.Parcelable

data class FilterRule(
    val name: String? = null,
    val unitType: String? = null,
    val usageType: String? = null,
    val unitSubTypes: List<String>? = null,
    val businessTypes: List<String>? = null,
    val listingTypes: List<String>? = null,
    val unitTypeV3: String? = null,
) : Parcelable {
  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeString(name)
    out.writeString(unitType)
    out.writeString(usageType)
    out.writeStringList(unitSubTypes)
    out.writeStringList(businessTypes)
    out.writeStringList(listingTypes)
    out.writeString(unitTypeV3)
  }

  class Creator : Parcelable.Creator<FilterRule> {
    override fun createFromParcel(parcel: Parcel): FilterRule {
      // Reads must follow writeToParcel's order exactly, or values land in the wrong fields; a
      // list written as null comes back as null.
      return FilterRule(
          name = parcel.readString(),
          unitType = parcel.readString(),
          usageType = parcel.readString(),
          unitSubTypes = parcel.createStringArrayList(),
          businessTypes = parcel.createStringArrayList(),
          listingTypes = parcel.createStringArrayList(),
          unitTypeV3 = parcel.readString()
      )
    }

    override fun newArray(size: Int): Array<FilterRule?> {
      return arrayOfNulls(size)
    }

  }

  companion object {
    /**
     * JvmField makes CREATOR a plain static field, as Parcelable requires.
     */
    @JvmField
    val CREATOR: Parcelable.Creator<FilterRule> = Creator()
  }

}
