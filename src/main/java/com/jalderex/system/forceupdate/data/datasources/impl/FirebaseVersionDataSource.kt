/*
 * Supplies a limit version number read from Firebase Remote Config as an RxJava Observable. The
 * constructor sets a minimum fetch interval on the FirebaseRemoteConfig it is given. Each
 * subscription then reads the key's current string value at that moment and turns it into a Long,
 * with 0 standing for a missing or unparseable value.
 */
package com.jalderex.system.forceupdate.data.datasources.impl

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.jalderex.system.forceupdate.data.datasources.VersionDataSource
import io.reactivex.Observable
import java.util.concurrent.Callable

class FirebaseVersionDataSource(private val remoteConfig: FirebaseRemoteConfig) : VersionDataSource {

    companion object {
        private const val MINIMUM_FETCH_INTERVAL_SECONDS = 4200L
        private const val LIMIT_VERSION_KEY = "InAppUpdate_ImmediateUpdateLimitVersion"
        private fun readLimitVersion(dataSource: FirebaseVersionDataSource) : Long {
            with(dataSource.remoteConfig) {
                val value = getString(LIMIT_VERSION_KEY)
                if (value.isNotEmpty()) {
                    // A non-numeric value such as "4.2" falls back to 0 instead of failing the
                    // stream.
                    return try { value.toLong() } catch (e: NumberFormatException) { 0 }
                }
                return 0
            }
        }
    }

    init {
        val configSettings = FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(MINIMUM_FETCH_INTERVAL_SECONDS)
                .build()
        remoteConfig.setConfigSettingsAsync(configSettings)
    }

    private val limitVersionCallable = Callable { readLimitVersion(this) }

    override fun observeLimitVersion(): Observable<Long> = Observable.fromCallable(limitVersionCallable)
}
