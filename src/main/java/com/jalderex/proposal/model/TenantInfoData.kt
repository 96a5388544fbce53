/*
 * Parcelable tenant profile whose defaults describe an empty form; phone number, document and
 * email are var, so they can be reassigned after creation.
 */
package com.jalderex.proposal.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class TenantInfoData(
    val name: String = "",
    var phoneNumber: String = "",
    var document: String = "",
    var email: String = "",
    val liveWith: String = "",
    val hasPet: Boolean = false,
    val moreInfoPet: String = "",
    val moreInfo: String = "",
    val numberPeopleLiveWith: String = "",
) : Parcelable
