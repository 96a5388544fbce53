package com.jalderex.core.domain.interactor.common

/**
 * A non-empty address of the form local@domain.tld with no blanks.
 */
class ValidateEmailInteractor {

    fun execute(email: String): Boolean = EMAIL.matches(email.trim())

    private companion object {
        val EMAIL = Regex("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$")
    }
}
