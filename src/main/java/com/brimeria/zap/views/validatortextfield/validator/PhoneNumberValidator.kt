/*
 * Passes text that contains two digits, then a digit from 2 to 5 or a 9 and a digit from 1 to 9,
 * then seven digits.
 */
package com.brimeria.zap.views.validatortextfield.validator

import kotlin.text.Regex

internal class PhoneNumberValidator(private val messageError: String) : Validator() {

    override fun getErrorMessage() = messageError

    override fun isValid(text: String): Boolean {
        val pattern = Regex("[0-9]{2}(?:[2-5]|9[1-9])(\\d{3}\\d{4})")

        // A match anywhere in the text is enough.
        return pattern.containsMatchIn(text)
    }
}
