package com.project.vivareal.core.lgpd

/**
 * Texts of the privacy-terms (LGPD) notices: the templates each flow shows and the link labels.
 */
interface LGPDStringProvider {
    /**
     * getTerms and getPrivacyPolicy give link labels; the template getters give each flow's text.
     */
    fun getTerms(): String
    fun getPrivacyPolicy(): String
    fun getPrivacyPolicyDisclaimer(): String
    fun getPrivacyPolicyDisclaimerAccount(): String
    fun getLoginTemplate(): String
    fun getMessageTemplate(): String
    fun getRegisterTemplate(): String
}
