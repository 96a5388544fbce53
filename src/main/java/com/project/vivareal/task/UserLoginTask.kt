package com.project.vivareal.task

import com.project.vivareal.login.LoginViewModel
import com.project.vivareal.pojos.User
import org.koin.java.KoinJavaComponent.inject

/**
 * E-mail login with a saved credential (Smart Lock): the login view model saves the session and
 * the user.
 */
class UserLoginTask(private val user: User) {
    private val loginViewModel by inject<LoginViewModel>(LoginViewModel::class.java)

    /**
     * The e-mail and password from the saved credential go to the view model unchanged.
     */
    fun execute() = loginViewModel.loginWithEmail(user.email, user.password)
}
