package com.project.vivareal.user

import com.project.vivareal.pojos.User

/**
 * State of a login (e-mail, Facebook or Google) as LoginViewModel posts it.
 */
sealed class LoginState {
    object Normal : LoginState()
    /**
     * Carries a flag, so the same state turns the progress on and off.
     */
    data class Loading(val isLoading: Boolean) : LoginState()

    /**
     * provider is the account kind that failed: "VR", "FACEBOOK" or "GOOGLE".
     */
    data class Error(val error: Throwable, val provider: String) : LoginState()
    data class Success(val user: User) : LoginState()
}
