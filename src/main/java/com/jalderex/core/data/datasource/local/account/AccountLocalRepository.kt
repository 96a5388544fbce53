/*
 * Keeps the signed-in account on the device. The login type, both tokens and the Facebook flag
 * live in SharedPreferences, while the user profile is stored in the Paper book "user".
 * deleteAccount is the shared reset path, and getUser also falls back to it when the stored
 * profile cannot be read.
 */
package com.jalderex.core.data.datasource.local.account

import android.content.SharedPreferences
import androidx.core.content.edit
import com.jalderex.core.domain.entity.account.LoginType
import com.jalderex.core.domain.entity.account.response.UserResponse
import com.jalderex.core.domain.repository.SocialRepository
import io.paperdb.Paper

class AccountLocalRepository(
        private val sharedPreferences: SharedPreferences,
        private val socialRepository: SocialRepository
) {
    /**
     * clear() wipes every key in this SharedPreferences file, not only the keys defined below.
     * apply() writes to disk asynchronously.
     */
    fun deleteAccount() {
        sharedPreferences.edit().clear().apply()
        Paper.book(BOOK_USER).destroy()
        Paper.book("favorite").destroy()
        socialRepository.logout()
    }

    fun getHasUser(): Boolean {
        // Checks only that the key exists, not that the stored profile can be deserialized.
        return Paper.book(BOOK_USER).contains(BOOK_USER_KEY)
    }

    fun getLoginType(): LoginType {
        // valueOf looks up enum constant names. This round-trips only while each LoginType's value
        // equals its name, and any other stored string throws IllegalArgumentException.
        return sharedPreferences.getString(PREF_LOGIN_TYPE, LoginType.NONE.value)?.let { LoginType.valueOf(it) }
                ?: LoginType.NONE
    }

    fun setLoginType(loginType: LoginType) {
        sharedPreferences.edit { putString(PREF_LOGIN_TYPE, loginType.value) }
    }

    fun getAccessToken(): String? {
        return sharedPreferences.getString(PREF_ACCESS_TOKEN, null)
    }

    fun setAccessToken(token: String?) {
        // Passing null to putString removes the key, so setAccessToken(null) erases the token.
        sharedPreferences.edit { putString(PREF_ACCESS_TOKEN, token) }
    }

    fun getRefreshToken(): String? {
        return sharedPreferences.getString(PREF_REFRESH_TOKEN, null)
    }

    fun setRefreshToken(token: String?) {
        sharedPreferences.edit { putString(PREF_REFRESH_TOKEN, token) }
    }

    fun getUser(): UserResponse? {
        return try {
            Paper.book(BOOK_USER).read<UserResponse?>(BOOK_USER_KEY, null)
        } catch (e: Exception) {
            // An unreadable profile is treated as a corrupt session, so the whole account is
            // deleted instead of just this entry.
            deleteAccount()
            null
        }
    }

    fun setUser(userResponse: UserResponse?) {
        // A null argument is ignored, so setUser(null) leaves any stored profile in place.
        if (userResponse != null) {
            Paper.book(BOOK_USER).write(BOOK_USER_KEY, userResponse)
        }
    }

    fun isFacebookLogin(): Boolean {
        return sharedPreferences.getBoolean(PREF_IS_FACEBOOK, false)
    }

    fun setFacebookLogin(isFacebook: Boolean) {
        sharedPreferences.edit { putBoolean(PREF_IS_FACEBOOK, isFacebook) }
    }

    companion object {
        private const val PREF_IS_FACEBOOK = "PREF_IS_FACEBOOK"
        private const val PREF_LOGIN_TYPE = "PREF_LOGIN_TYPE"
        const val PREF_ACCESS_TOKEN = "PREF_ACCESS_TOKEN"
        const val PREF_REFRESH_TOKEN = "PREF_REFRESH_TOKEN"
        const val BOOK_USER = "user"
        const val BOOK_USER_KEY = "user"
    }
}
