/*
 * Builds styled privacy-terms texts by filling a format string with a template and with links to
 * the terms and the privacy policy, then parsing the result as HTML into a Spanned. Each build
 * method only picks which template and format string to use.
 */
package com.project.vivareal.core.lgpd

import android.text.Spanned
import com.project.vivareal.core.ext.asHtmlLink
import com.project.vivareal.core.ext.fromHtmlToSpanned

class PrivacyTermsTextFactory(
    private val provider: LGPDStringProvider
) {

    fun buildLoginText(): Spanned {
        return formatTemplate(provider.getLoginTemplate())
    }

    fun buildPrivacyDisclaimerText(): Spanned {
        return formatTemplate(provider.getMessageTemplate(),
                provider.getPrivacyPolicyDisclaimer())
    }

    fun buildRegisterText(): Spanned {
        return formatTemplate(provider.getRegisterTemplate())
    }

    /**
     * privacyPolicy is the format string, and its placeholders receive the template, the terms
     * link and the policy link in that order.
     */
    fun formatTemplate(template: String, privacyPolicy: String = provider.getPrivacyPolicyDisclaimerAccount()): Spanned {
        val s = String.format(privacyPolicy,
                template,
                getTermsLink(),
                getPrivacyPolicyLink()
        )
        return s.fromHtmlToSpanned()
    }

    fun getPrivacyPolicyLink(): String {
        return provider.getPrivacyPolicy().asHtmlLink("https://legal.example/v2/privacy.html")
    }

    fun getTermsLink(): String {
        return provider.getTerms().asHtmlLink("https://legal.example/v2/terms.html")
    }
}
