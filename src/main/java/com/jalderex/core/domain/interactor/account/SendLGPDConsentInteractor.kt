package com.jalderex.core.domain.interactor.account

import com.jalderex.core.domain.entity.account.request.PrivacyTermsOptIn
import com.jalderex.core.domain.repository.AccountRepository
import io.reactivex.Observable

/**
 * Sends the user's privacy terms (LGPD) consent; called after sign-in, where the terms were
 * accepted.
 */
class SendLGPDConsentInteractor(private val accountRepository: AccountRepository) {

    fun execute(accepted: Boolean = true, version: String = PRIVACY_TERMS_VERSION): Observable<Unit> =
        accountRepository.sendLGPDConsent(PrivacyTermsOptIn(accepted, version))

    companion object {
        // Default version reported with the consent. It must name the terms the user accepted,
        // since sign-in callers usually pass none.
        const val PRIVACY_TERMS_VERSION = "v2"
    }
}
