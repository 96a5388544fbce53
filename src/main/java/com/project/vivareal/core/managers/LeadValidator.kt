package com.project.vivareal.core.managers

import androidx.core.util.PatternsCompat

object LeadValidator {
    fun isValidEmail(emailAddress: String?): Boolean {
        return !emailAddress.isNullOrEmpty() && PatternsCompat.EMAIL_ADDRESS.matcher(emailAddress).matches()
    }

    /**
     * Digit count is checked but not content; for example "1198765432" passes with 10 characters.
     */
    fun isValidPhoneNumber(phoneNumber: String?): Boolean {
        // A '9' in the third position requires 11 digits, any other digit requires 10
        // @formatter:off
        return !phoneNumber.isNullOrEmpty() && phoneNumber.length >= 3 &&
                ((phoneNumber[2] == '9' && phoneNumber.length == 11) || (phoneNumber[2] != '9' && phoneNumber.length == 10))
        // @formatter:on
    }
}
