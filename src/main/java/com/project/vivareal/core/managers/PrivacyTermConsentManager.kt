package com.project.vivareal.core.managers

import android.app.Activity
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.google.android.material.snackbar.Snackbar
import com.jalderex.core.domain.interactor.account.SendLGPDConsentInteractor
import com.project.vivareal.core.R
import com.project.vivareal.core.common.SystemPreferences
import com.project.vivareal.core.controllers.UserController
import io.reactivex.Completable

/**
 * The user's consent to the privacy terms (LGPD): kept on the device, and sent to the account of a
 * signed-in user.
 */
class PrivacyTermConsentManager(
    private val sendLGPDConsentInteractor: SendLGPDConsentInteractor,
    private val userController: UserController,
    private val systemPreferences: SystemPreferences
) {

    /**
     * The answer to the consent dialog.
     */
    enum class UserConsentDialogResult { ACCEPTED, DECLINED }

    /**
     * Asks the user to consent to the privacy terms; onResult gets the answer.
     */
    fun showUserConsentDialog(activity: Activity, onResult: (UserConsentDialogResult) -> Unit) {
        // Not cancelable, so back or an outside tap cannot close it: onResult always gets ACCEPTED
        // or DECLINED.
        AlertDialog.Builder(activity)
            .setMessage(R.string.label_consent_dialog_message)
            .setPositiveButton(R.string.label_consent_accept) { _, _ -> onResult(UserConsentDialogResult.ACCEPTED) }
            .setNegativeButton(R.string.label_consent_decline) { _, _ -> onResult(UserConsentDialogResult.DECLINED) }
            .setCancelable(false)
            .show()
    }

    /**
     * Tells the user that the consent could not be saved, so the lead was not sent.
     */
    fun showNoConsentSnackbar(view: View, activity: Activity) {
        Snackbar.make(view, activity.getString(R.string.label_no_consent_saved), Snackbar.LENGTH_LONG).show()
    }

    /**
     * Reads only the device copy, never the account's.
     */
    fun userHasConsentWithPrivacyTerms(): Boolean = systemPreferences.userHasAlreadyConsentedToPrivacyTerms()

    /**
     * Keeps the answer on the device first; for a signed-in user it is then sent to the account.
     */
    fun sendPrivacyTermsUserConsent(consent: Boolean): Completable = Completable.defer {
        // defer runs this at subscription, not at the call. The device copy is written first, so
        // it stays even if sending to the account fails.
        systemPreferences.setUserHasAlreadyConsentedToPrivacyTerms(consent)
        // Sign-in is checked at subscription time; a later sign-in does not resend.
        if (userController.isUserLogged()) {
            // ignoreElements drops the interactor's values, keeping only completion or error.
            sendLGPDConsentInteractor.execute(consent).ignoreElements()
        } else {
            // A signed-out user's answer stays on the device only.
            Completable.complete()
        }
    }
}
