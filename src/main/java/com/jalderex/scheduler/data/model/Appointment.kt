/*
 * Holds one appointment as Gson decodes it from the API. ScheduleDomain filters lists of these by
 * `datetime` and `status`, and uses `copy` to mark some of them COMPLETED. The nullable fields may
 * be absent from the JSON.
 */
package com.jalderex.scheduler.data.model

import com.google.gson.annotations.SerializedName
import java.util.Date

data class Appointment(
    val id: String,
    val listingId: String,
    val externalId: String,
    @SerializedName("odinId") val publisherId: String,
    val datetime: Date,
    val account: Account,
    val pricingInfos: List<*>,
    val address: Address,
    val medias: List<Media>,
    val participants: List<Participant>,
    val status: StatusType,
    val visitorName: String?,
    val contactName: String?,
    val coordinates: Coordinates?,
    val addressCoordinates: Coordinates?,
    val visitPrice: Double?,
    val listingPrice: Double?,
    val ownerId: String?,
    val updatedAt: String?
)
