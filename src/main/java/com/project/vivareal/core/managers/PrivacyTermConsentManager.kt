package com.project.vivareal.core.managers

import com.jalderex.core.domain.interactor.account.SendLGPDConsentInteractor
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

    fun userHasConsentWithPrivacyTerms(): Boolean = systemPreferences.userHasAlreadyConsentedToPrivacyTerms()

    /**
     * Keeps the answer on the device first; for a signed-in user it is then sent to the account.
     */
    fun sendPrivacyTermsUserConsent(consent: Boolean): Completable = Completable.defer {
        systemPreferences.setUserHasAlreadyConsentedToPrivacyTerms(consent)
        if (userController.isUserLogged()) {
            sendLGPDConsentInteractor.execute(consent).ignoreElements()
        } else {
            Completable.complete()
        }
    }
}
