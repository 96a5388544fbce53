/*
 * Application that starts the app's services in a fixed order in onCreate and hands them to
 * screens. Most accessors look up Koin's global container on each read, so they work only after
 * onCreate's Koin step. getInstance() returns the object stored at the start of onCreate. It also
 * gives WorkManager its configuration.
 */
package com.project.vivareal

import android.app.Application
import androidx.work.Configuration
import com.facebook.FacebookSdk
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.jalderex.system.forceupdate.Sigma
import com.jalderex.system.forceupdate.data.datasources.impl.FirebaseVersionDataSource
import com.path.android.jobqueue.JobManager
import com.project.vivareal.analytics.analyticssdk.AnalyticsSdk
import com.project.vivareal.config.BannerInitializer
import com.project.vivareal.core.common.ErrorHandler
import com.project.vivareal.core.common.IAnalyticsManager
import com.project.vivareal.core.common.SystemPreferences
import com.project.vivareal.core.common.UserIdentifier
import com.project.vivareal.core.controllers.UserController
import com.project.vivareal.core.data.PoiRepository
import com.project.vivareal.di.ApplicationModuleImpl
import com.project.vivareal.loader.DeeplinkFilterGlossaryLoader
import com.project.vivareal.loader.MortgageRulesLoader
import io.paperdb.Paper
import org.koin.core.context.GlobalContext
import org.koin.core.qualifier.named
import retrofit.RestAdapter

/**
 * The app: starts Firebase (the default app and the "CHAT" app the chat library reads), Paper,
 * Facebook, Koin, the analytics SDK, the in-app banners, the job queue and the start-up loads, and
 * hands out what the screens take from it.
 */
class VivaApplication : Application(), Configuration.Provider {

    lateinit var jobManager: JobManager
        private set

    /**
     * Null until onCreate fetches it from Koin.
     */
    var cthulhuApiRestAdapter: RestAdapter? = null
        private set

    /**
     * Resolved from Koin on each read; whether the same object comes back depends on its Koin
     * definition.
     */
    val systemPreferences: SystemPreferences get() = koin<SystemPreferences>()
    val userController: UserController get() = koin<UserController>()
    val analyticsManager: IAnalyticsManager get() = koin<IAnalyticsManager>()
    val poiRepository: PoiRepository get() = koin<PoiRepository>()
    val userIdentifier: UserIdentifier get() = koin<UserIdentifier>()
    val accountApiRestAdapter: RestAdapter get() = GlobalContext.get().get(named(ApplicationModuleImpl.ACCOUNT_API_REST_ADAPTER))
    val glueApiRestAdapter: RestAdapter get() = GlobalContext.get().get(named(ApplicationModuleImpl.GLUE_API_REST_ADAPTER))

    override fun onCreate() {
        super.onCreate()
        instance = this
        // fromResource gives null when the resources hold no Firebase settings, and then both apps
        // are skipped. Each name is checked first because initializing an already existing app
        // name throws.
        FirebaseOptions.fromResource(this)?.let { options ->
            if (FirebaseApp.getApps(this).none { it.name == FirebaseApp.DEFAULT_APP_NAME }) FirebaseApp.initializeApp(this, options)
            if (FirebaseApp.getApps(this).none { it.name == CHAT_APP }) FirebaseApp.initializeApp(this, options, CHAT_APP)
        }
        Paper.init(this)
        // The id and client token are set before sdkInitialize, which reads them.
        FacebookSdk.setApplicationId(getString(R.string.facebook_app_id))
        FacebookSdk.setClientToken(getString(R.string.facebook_client_token))
        FacebookSdk.sdkInitialize(this)
        jobManager = JobManager(this)
        // Must come before every Koin lookup below; the lines after it all resolve from the global
        // container.
        KoinInitializer.initKoin(this)
        cthulhuApiRestAdapter = GlobalContext.get().get(named(ApplicationModuleImpl.CTHULHU_API_REST_ADAPTER))
        // The analytics SDK's errors are passed to ErrorHandler.recordException.
        koin<AnalyticsSdk>().initialize { ErrorHandler.recordException(it) }
        BannerInitializer.init(this, analyticsManager)
        // the forced-update check (TrackableActionBarActivity) reads its limit version from remote config
        Sigma.Builder().setDataSource(FirebaseVersionDataSource(FirebaseRemoteConfig.getInstance())).build()
        // These start-up loads run last, once Koin can supply their loaders.
        koin<DeeplinkFilterGlossaryLoader>().loadGlossary()
        koin<MortgageRulesLoader>().loadMortgageRules()
    }

    /**
     * WorkManager (the analytics SDK's uploads) runs in the app's own process.
     */
    override fun getWorkManagerConfiguration(): Configuration =
        Configuration.Builder().setDefaultProcessName(packageName).build()

    /**
     * The reified type picks the Koin definition; a type with no definition throws.
     */
    private inline fun <reified T : Any> koin(): T = GlobalContext.get().get()

    companion object {
        // Name of the second Firebase app, checked and created alongside the default one.
        private const val CHAT_APP = "CHAT"

        // Set first thing in onCreate; reading getInstance() before that throws
        // UninitializedPropertyAccessException.
        private lateinit var instance: VivaApplication

        @JvmStatic
        fun getInstance(): VivaApplication = instance
    }
}
