package com.project.vivareal.remoteconfig.di

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.project.vivareal.remoteconfig.provider.RemoteConfigProvider
import com.project.vivareal.remoteconfig.provider.RemoteConfigProviderImpl
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Koin module for remote config: the Firebase instances it is given and the provider over them.
 */
class RemoteConfigModuleImpl {
    /**
     * The caller creates the Firebase instances, so the module shares them rather than building
     * its own.
     */
    fun createModule(firebaseAuth: FirebaseAuth, remoteConfig: FirebaseRemoteConfig): Module = module {
        single { firebaseAuth }
        single { remoteConfig }
        // Gets the same remoteConfig the module exposes.
        single<RemoteConfigProvider> { RemoteConfigProviderImpl(remoteConfig) }
    }
}
