/*
 * Groups the editable tenant form inputs as Compose state holders, one per field of TenantInfoData
 * except email.
 */
package com.jalderex.proposal.model

import androidx.compose.runtime.MutableState

data class TenantInfoRemember(
    val name: MutableState<String>,
    val phoneNumber: MutableState<String>,
    val document: MutableState<String>,
    val moreInfo: MutableState<String>,
    val moreInfoPet: MutableState<String>,
    val hasPet: MutableState<Boolean>,
    val liveWith: MutableState<String>,
    val numberPeopleLiveWith: MutableState<String>,
)
