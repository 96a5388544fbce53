/*
 * Decides whether the tenant form can be submitted, reading Compose state holders. The three field
 * validity flags are nullable, and null means not yet checked.
 */
package com.jalderex.proposal.model

import androidx.compose.runtime.MutableState

internal class TenantInfoFormStatus(
    val isPhoneNumberValid: MutableState<Boolean?>,
    val isNameValid: MutableState<Boolean?>,
    val isDocumentValid: MutableState<Boolean?>,
    private val liveWith: MutableState<String>,
    private val numberPeopleLiveWith: MutableState<String>,
    private val moreInfoPet: MutableState<String>,
    private val hasPet: MutableState<Boolean>,
    val shouldValidate: MutableState<Boolean>,
) {
    private fun isNotNull(state: MutableState<*>): Boolean = state.value != null

    /**
     * Any value that is not a Boolean, including null, counts as false.
     */
    private fun isTrue(state: MutableState<*>): Boolean = if (state.value is Boolean) {
        state.value as Boolean
    } else {
        false
    }

    /**
     * True once every validity flag has a result, even a false one.
     */
    fun hasAllValues(): Boolean {
        return isNotNull(isNameValid) && isNotNull(isDocumentValid) && isNotNull(isPhoneNumberValid)
    }

    /**
     * Recomputed on each read; for example, liveWith other than ALONE with an empty
     * numberPeopleLiveWith gives false.
     */
    val isFormValid: Boolean
        get() = isTrue(isNameValid) &&
                isTrue(isDocumentValid) &&
                isTrue(isPhoneNumberValid) &&
                liveWith.value.isNotEmpty() &&
                isLiveWithValid(liveWith.value, numberPeopleLiveWith.value) &&
                isPetInfoValid()

    private fun isLiveWithValid(liveWith: String, numberPeopleLiveWith: String): Boolean {
        return liveWith == HouseHold.ALONE.value || numberPeopleLiveWith.isNotEmpty()
    }

    private fun isPetInfoValid(): Boolean {
        // Pet details are required only when hasPet is true.
        return (hasPet.value == false) || (hasPet.value && moreInfoPet.value.isNotEmpty())
    }
}
