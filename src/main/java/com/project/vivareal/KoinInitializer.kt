package com.project.vivareal

import android.app.Application
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.project.vivareal.analytics.di.AnalyticsSdkModuleImpl
import com.project.vivareal.di.AccountModuleImpl
import com.project.vivareal.di.ApplicationModuleImpl
import com.project.vivareal.remoteconfig.di.RemoteConfigModuleImpl
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.loadKoinModules
import org.koin.core.context.startKoin

object KoinInitializer {

    @JvmStatic
    fun initKoin(application: Application) {
        // Koin must be started before loadKoinModules, which fails with no running context.
        startKoin { androidContext(application) }
        val impl = RemoteConfigModuleImpl()

        loadKoinModules(
            modules = listOf(
                ApplicationModuleImpl().getModule(),
                AccountModuleImpl().getModule(),
                impl.createModule(FirebaseAuth.getInstance(), FirebaseRemoteConfig.getInstance())
            ) + AnalyticsSdkModuleImpl().getModules()
        )
    }
}
