/*
 * Supplies privacy-terms wording from Android string resources. Most strings are read once at
 * construction and returned as stored. The privacy disclaimer and message template are resolved
 * again on each call, and each picks its consent variant only when the user is logged in and has
 * consented. Both flags are fixed for the life of the instance.
 */
package com.project.vivareal.core.lgpd

import android.content.Context
import androidx.annotation.StringRes
import com.project.vivareal.core.R

class LGPDStringProviderImpl(
    private val context: Context,
    private val userLogged: Boolean,
    private val hasConsentWithPrivacyTerms: Boolean

) : LGPDStringProvider {

    /**
     * These initializers call resolveString while the object is being built, so the context must
     * already be able to read resources.
     */
    private val loginTemplate: String = resolveString(R.string.login_template)
    private val registerTemplate: String = resolveString(R.string.register_template)
    private val emailTemplate: String = resolveString(R.string.email_template)
    private val privacyPolicyDisclaimerAccount: String =
            resolveString(R.string.privacy_policy_disclaimer_account)
    private val terms: String = resolveString(R.string.terms)
    private val privacyPolicy: String = resolveString(R.string.privacy_policy)

    override fun getTerms(): String {
        return terms
    }

    override fun getPrivacyPolicyDisclaimer(): String {
        // Both flags must be true; a logged-in user without consent still gets the no-consent
        // text.
        return if (userLogged && hasConsentWithPrivacyTerms) {
            resolveString(R.string.privacy_policy_disclaimer_has_consent)
        } else {
            resolveString(R.string.privacy_policy_disclaimer_no_consent)
        }
    }

    override fun getPrivacyPolicyDisclaimerAccount(): String {
        return privacyPolicyDisclaimerAccount
    }

    override fun getLoginTemplate(): String {
        return loginTemplate
    }

    override fun getMessageTemplate(): String {
        // Same rule as the disclaimer choice above.
        return if (userLogged && hasConsentWithPrivacyTerms) {
            resolveString(R.string.message_template_has_consent)
        } else {
            resolveString(R.string.message_template_no_consent)
        }
    }

    override fun getRegisterTemplate(): String {
        return registerTemplate
    }


    override fun getPrivacyPolicy(): String {
        return privacyPolicy
    }

    fun resolveString(@StringRes stringResId: Int): String {
        return context.getString(stringResId)
    }
}
