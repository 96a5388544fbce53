package com.project.vivareal.core.enums

import com.project.vivareal.core.net.request.RequestProperties
import com.project.vivareal.pojos.Property

/**
 * What the result list shows or asks of the user next.
 */
abstract class ResultPageState {
    /**
     * Abstract, not sealed: a when expression over these states needs an else branch.
     */
    object Idle : ResultPageState()

    object RequestPropertiesLoading : ResultPageState()

    class RequestPropertiesError(val error: Throwable) : ResultPageState()

    object RequestPropertiesEmpty : ResultPageState()

    /**
     * One page of listings; its propertyCount holds the whole search's total.
     */
    class RequestPropertiesSuccess(val propertyResult: RequestProperties.PropertyResult) : ResultPageState()

    /**
     * The recommender fields may be null; only the listings are required.
     */
    class RequestRecommendationsSuccess(
        val recommenderType: String?,
        val recommenderVersion: String?,
        val recommendationsList: List<Property>
    ) : ResultPageState()

    /** A listing was saved or removed: its row shows its new state. */
    class Favorite(val property: Property) : ResultPageState()

    /** A logged-out user tried to save a listing: log in first, after a dialog when shouldShowDialog. */
    class RedirectToLogin(val property: Property, val shouldShowDialog: Boolean) : ResultPageState()

    /** Removing a favorite waits for the user's confirmation, then runs deletesFavoriteAction. */
    class ConfirmRemoveFavorite(val property: Property, val deletesFavoriteAction: (Property) -> Unit) : ResultPageState()

    class InstantAppRedirect(val shouldShowInstallPrompt: Boolean) : ResultPageState()

    object ShowOneTimePrivacyTermsDialog : ResultPageState()
}
