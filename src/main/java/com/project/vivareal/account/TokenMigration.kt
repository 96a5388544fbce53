package com.project.vivareal.account

import android.app.Activity

import com.jalderex.core.data.datasource.local.account.AccountLocalRepository
import com.project.vivareal.core.common.ErrorHandler
import com.project.vivareal.core.common.SystemPreferences

import org.koin.java.KoinJavaComponent

/**
 * Hands a session that only the app's own preferences hold (signed in before the account API kept
 * its tokens) to the account API's store, so requests keep their session.
 */
class TokenMigration {

    private val systemPreferences: SystemPreferences by KoinJavaComponent.inject(SystemPreferences::class.java)
    private val accountLocalRepository: AccountLocalRepository by KoinJavaComponent.inject(AccountLocalRepository::class.java)

    fun migrate(activity: Activity, screen: String) {
        // No token in the preferences means nothing to migrate.
        val token = systemPreferences.loadToken() ?: return
        // A token already in the account store is never overwritten, so migrate may run on every
        // screen.
        if (accountLocalRepository.getAccessToken() != null) return
        // The preferences keep their copy, so the check above is what makes this happen once.
        accountLocalRepository.setAccessToken(token.accessToken)
        accountLocalRepository.setRefreshToken(token.refreshToken)
        // Logs only the screen and activity names, never the token values.
        ErrorHandler.log("session token migrated on $screen by ${activity.javaClass.simpleName}")
    }
}
