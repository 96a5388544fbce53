package com.project.vivareal.core.common

/**
 * The listing page's lead form links: the terms of use and the privacy policy.
 */
interface LeadFormListener {
    /**
     * The form only reports which link was tapped; the host opens it.
     */
    fun onTextTermClicked()

    fun onPrivacyTextClicked()
}
