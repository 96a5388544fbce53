/*
 * Backs a lead contact form by saving the user's privacy-term consent and checking the typed name,
 * email and phone. Each outcome is posted as a LeadFormState, starting from IDLE. Consent saving
 * is asynchronous and tied to the inherited disposables, while validation runs synchronously.
 */
package com.project.vivareal.propertyDetails.viewmodel

import com.jalderex.core.domain.exception.AccountException
import com.project.vivareal.core.common.BaseViewModel
import com.project.vivareal.core.ext.disposedBy
import com.project.vivareal.core.ext.mainThreadSafe
import com.project.vivareal.core.ext.removeWhiteSpace
import com.project.vivareal.core.managers.LeadValidator
import com.project.vivareal.core.managers.PrivacyTermConsentManager
import com.project.vivareal.propertyDetails.R
import com.project.vivareal.propertyDetails.viewmodel.states.LeadFormState

class LeadFormViewModel(
    private val privacyTermConsentManager: PrivacyTermConsentManager,
    private val validationManager: LeadValidator
) : BaseViewModel<LeadFormState>(LeadFormState.IDLE) {

    fun saveUserConsent(consent: Boolean) {
        privacyTermConsentManager.sendPrivacyTermsUserConsent(consent)
            .mainThreadSafe()
            .subscribe({
                _state.postValue(LeadFormState.UserConsentSaved(consent))
            }, {
                // A user who is not logged in is still reported as saved, so the form continues as
                // if consent were stored. Any other error is posted together with its cause.
                when (it) {
                    is AccountException.UserNotLoggedException -> _state.postValue(LeadFormState.UserConsentSaved(consent))
                    else -> _state.postValue(LeadFormState.UserConsentSaveError(it))
                }
            }).disposedBy(disposables)
    }

    fun userHasAlreadyConsentedToPrivacyTerms() = privacyTermConsentManager.userHasConsentWithPrivacyTerms()

    fun validateLeadInfo(
        name: String?,
        email: String?,
        phone: String?,
        isPhoneForm: Boolean,
    ) {
        // Keys are input view ids and values are message string resources, so the screen can mark
        // each failing field separately.
        val validationsErrorsMap = mutableMapOf<Int, Int>()

        if (!validationManager.isValidEmail(email)) {
            validationsErrorsMap[R.id.et_email] = R.string.label_lead_inform_email
        }

        // Keeps only letters, digits and spaces, then drops the spaces
        val sanitizedPhone = phone
            ?.let { phoneNumber ->
                phoneNumber
                    .replace(Regex("[^A-Za-z0-9 ]"), "")
                    .removeWhiteSpace()
            }

        // The phone is checked only on phone forms, and only after sanitizing. For example, "(11)
        // 9876-5432" becomes "1198765432" before validation.
        if (isPhoneForm && !validationManager.isValidPhoneNumber(sanitizedPhone)) {
            validationsErrorsMap[R.id.et_phone] = R.string.label_lead_inform_phone
        }
        if (name.isNullOrEmpty()) {
            validationsErrorsMap[R.id.et_name] = R.string.label_lead_inform_mame
        }

        if (validationsErrorsMap.isEmpty()) {
            // The phone is posted as typed, not in its sanitized form. The name has already passed
            // the null-or-empty check above.
            _state.postValue(LeadFormState.LeadFormValidInfo(name.orEmpty(), phone, email))
        } else {
            _state.postValue(LeadFormState.LeadFormValidationErrors(validationsErrorsMap.toMap()))
        }
    }
}
