/*
 * Checks a possibly null e-mail address against Android's EMAIL_ADDRESS pattern after rejecting
 * null or blank input.
 */
package com.project.vivareal.core.common

import android.util.Patterns

object EmailUtil {
    @JvmStatic
    fun isValidEmailAddress(email: String?): Boolean = !email.isNullOrBlank() && Patterns.EMAIL_ADDRESS.matcher(email).matches()
}
