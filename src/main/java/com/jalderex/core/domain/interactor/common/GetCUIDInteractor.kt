package com.jalderex.core.domain.interactor.common

import android.content.SharedPreferences
import java.util.UUID

/**
 * The device's id for this install: created once, then kept in the preferences.
 */
class GetCUIDInteractor(private val sharedPreferences: SharedPreferences) {

    /**
     * Synchronized so two first calls can't store different ids. apply() updates memory at once
     * and disk later.
     */
    @Synchronized
    fun execute(): String =
        sharedPreferences.getString(PREF_CUID, null)
            ?: UUID.randomUUID().toString().also { sharedPreferences.edit().putString(PREF_CUID, it).apply() }

    companion object {
        const val PREF_CUID = "PREF_CUID"
    }
}
