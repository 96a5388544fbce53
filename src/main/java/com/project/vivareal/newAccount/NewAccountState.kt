package com.project.vivareal.newAccount

import com.project.vivareal.pojos.User

/**
 * State of a sign-up as NewAccountViewModel posts it: a field it refused, the API's error, or the
 * account made for the user.
 */
sealed class NewAccountState {
    object Normal : NewAccountState()
    object EmptyUserName : NewAccountState()
    object EmptyUserEmail : NewAccountState()
    /**
     * These states carry no data, so each is a single shared instance matched by identity. Error
     * and Success carry the throwable or the created user.
     */
    object PasswordWrongFormat : NewAccountState()
    data class Error(val throwable: Throwable) : NewAccountState()
    data class Success(val user: User) : NewAccountState()
}
