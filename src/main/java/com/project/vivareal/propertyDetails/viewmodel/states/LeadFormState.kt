/*
 * States a lead form can report: idle, validated contact details, a map of validation errors, or
 * the consent save outcome.
 */
package com.project.vivareal.propertyDetails.viewmodel.states

sealed class LeadFormState {
    object IDLE: LeadFormState()
    data class LeadFormValidInfo(val name: String, val phoneNumber: String?, val email: String?): LeadFormState()
    data class LeadFormValidationErrors(val errors: Map<Int, Int>): LeadFormState()
    data class UserConsentSaved(val consent: Boolean): LeadFormState()
    data class UserConsentSaveError(val error: Throwable): LeadFormState()
}
