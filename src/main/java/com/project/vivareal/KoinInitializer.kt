/*
 * Sets up dependency injection at app start. It starts the global Koin context bound to the
 * Application, with properties read from file. It then loads the app, account, remote config,
 * analytics, core and rentals scheduler modules. Last, it sets Scheduler's base URL from those
 * properties.
 */
package com.project.vivareal

import android.app.Application
import android.content.pm.ApplicationInfo
import com.jalderex.core.Client
import com.jalderex.core.Portal
import com.jalderex.core.di.DataModuleImpl
import com.jalderex.core.di.NetworkModuleImpl
import com.jalderex.core.di.CORE_BASE_HOST
import com.jalderex.core.di.DEFAULT_BASE_HOST
import com.jalderex.rentalsscheduler.di.rentalsSchedulerModule
import com.jalderex.scheduler.Scheduler
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.project.vivareal.analytics.di.AnalyticsSdkModuleImpl
import com.project.vivareal.di.AccountModuleImpl
import com.project.vivareal.di.ApplicationModuleImpl
import com.project.vivareal.remoteconfig.di.RemoteConfigModuleImpl
import com.project.vivareal.rentalsscheduler.rentalsSchedulerHostModule
import org.koin.android.ext.koin.androidContext
import org.koin.fileProperties
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.context.startKoin

object KoinInitializer {

    /**
     * Call this once per process, because startKoin throws if a global Koin context is already
     * running.
     */
    @JvmStatic
    fun initKoin(application: Application) {
        // Koin must be started before loadKoinModules, which fails with no running context.
        // The backend settings ship in koin.properties; a property set after this call wins.
        startKoin {
            androidContext(application)
            fileProperties()
        }
        // FirebaseAuth.getInstance and FirebaseRemoteConfig.getInstance need the default Firebase
        // app to be initialized before this point.
        val impl = RemoteConfigModuleImpl()

        // After loading, the base URL is taken from CORE_BASE_HOST, or DEFAULT_BASE_HOST when that
        // is unset. Trailing slashes are trimmed and one is added, so "host" and "host//" both
        // become "host/".
        loadKoinModules(
            modules = listOf(
                ApplicationModuleImpl().getModule(),
                AccountModuleImpl().getModule(),
                impl.createModule(FirebaseAuth.getInstance(), FirebaseRemoteConfig.getInstance())
            ) + AnalyticsSdkModuleImpl().getModules() + listOf(
                DataModuleImpl(Client(debug = application.isDebuggable(), portal = Portal.VIVA_REAL)).getModule(),
                NetworkModuleImpl().getModule(),
                rentalsSchedulerModule,
                rentalsSchedulerHostModule
            )
        )
        // The visit scheduler's API is at the root of the settings' host, as the other backends are.
        Scheduler.baseUrl = GlobalContext.get().getProperty(CORE_BASE_HOST, DEFAULT_BASE_HOST).trimEnd('/') + "/"
    }
}

/**
 * Reads the manifest's debuggable bit, and Client receives it as its debug flag.
 */
private fun Application.isDebuggable() = applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
