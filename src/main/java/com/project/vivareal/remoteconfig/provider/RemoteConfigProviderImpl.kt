package com.project.vivareal.remoteconfig.provider

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/**
 * Reads toggles from Firebase Remote Config.
 */
internal class RemoteConfigProviderImpl(
    private val remoteConfig: FirebaseRemoteConfig
) : RemoteConfigProvider {
    override fun getToggle(key: String): Boolean = remoteConfig.getBoolean(key)
}
