/*
 * Immutable location record in which most text fields default to empty strings instead of null, so
 * callers may omit them.
 */
package com.jalderex.core.domain.entity.listing

import com.google.gson.annotations.SerializedName

/**
 * Only point and number have no defaults and must be passed, possibly as null; Gson fills number
 * from the JSON key streetNumber.
 */
data class Address(
    val city: String = "",
    val complement: String = "",
    val country: String = "",
    val district: String = "",
    val geoJson: String = "",
    val level: String = "",
    val locationId: String = "",
    val name: String = "",
    val neighborhood: String = "",
    val point: Point?,
    val precision: String = "",
    val source: String = "",
    val state: String = "",
    val stateAcronym: String = "",
    val street: String = "",
    val zipCode: String = "",
    val zone: String = "",
    @SerializedName("streetNumber")
    val number: String?,
    val title: String = "",
    val subTitle: String = ""
)
