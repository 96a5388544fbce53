package com.project.vivareal.rentalsscheduler

import com.jalderex.rentalsscheduler.domain.UserPreferencesRepository
import com.jalderex.rentalsscheduler.models.UserInfo
import com.project.vivareal.core.common.SystemPreferences
import com.project.vivareal.core.controllers.UserController

/**
 * The visitor's data for the rentals scheduler: the signed-in account's e-mail and phone, and the
 * phone and CPF saved with the last booking (the saved lead's, cleared at log-out).
 */
class UserPreferencesRepositoryImpl(
    private val userController: UserController,
    private val preferences: SystemPreferences
) : UserPreferencesRepository {

    /**
     * Null for a guest. A saved CPF was sent with a booking, whose form accepts the terms.
     */
    override fun getUserInfo(): UserInfo? {
        if (!isLogged()) return null
        val user = userController.user
        val lead = preferences.loadLead()
        // The terms flag is true only when a CPF is saved.
        val cpf = lead.cpf.orEmpty()
        // The saved lead's phone wins, and an empty one falls back to the account's phone.
        return UserInfo(lead.phoneNumber.orEmpty().ifEmpty { user.phoneNumber.orEmpty() }, cpf, user.email.orEmpty(), cpf.isNotEmpty())
    }

    /**
     * Only the phone and CPF are stored; the e-mail is not.
     */
    override fun saveUserInfo(user: UserInfo) = preferences.updateUserInfo(user.phoneNumber, user.cpf)

    override fun isLogged(): Boolean = userController.isUserLogged
}
