/*
 * Saves and reads a nullable UserInfo and separately reports whether a user is logged in.
 */
package com.jalderex.rentalsscheduler.domain

import com.jalderex.rentalsscheduler.models.UserInfo

public interface UserPreferencesRepository {
    public fun getUserInfo(): UserInfo?

    public fun saveUserInfo(user: UserInfo)

    public fun isLogged(): Boolean
}
