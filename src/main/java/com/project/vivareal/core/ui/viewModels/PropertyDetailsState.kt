/*
 * Closed set of outcomes, each with its data: a privacy terms consent answer with the lead action
 * it came from, a failure to send it, or recommended properties.
 */
package com.project.vivareal.core.ui.viewModels

import com.project.vivareal.pojos.Property

sealed class PropertyDetailsState {
    data class UserPrivacyTermsConsentResult(val userConsent: Boolean, val originAction: OriginLeadActionType) : PropertyDetailsState()

    data class UserPrivacyTermsSendError(val error: Throwable) : PropertyDetailsState()

    data class OnRecommendationsLoaded(val recommendations : List<Property>) : PropertyDetailsState()
}
