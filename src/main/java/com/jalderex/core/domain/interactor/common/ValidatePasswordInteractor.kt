/*
 * Checks that a password is non-empty and at least passwordMinLength characters long, eight by
 * default.
 */
package com.jalderex.core.domain.interactor.common

class ValidatePasswordInteractor {

    fun execute(password: String, passwordMinLength: Int = 8): Boolean {
        return password.isNotEmpty() && password.length >= passwordMinLength
    }
}
