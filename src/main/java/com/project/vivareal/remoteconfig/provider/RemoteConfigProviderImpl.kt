package com.project.vivareal.remoteconfig.provider

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/**
 * Remote-config access over Firebase Remote Config.
 */
internal class RemoteConfigProviderImpl(
    private val remoteConfig: FirebaseRemoteConfig
) : RemoteConfigProvider
