/*
 * Builds the whole analytics stack once at construction and forwards raw event maps to it. Logging
 * is set up first. Then file storage is wrapped by MapFileStorage and LocalStore, and that single
 * LocalStore is shared by the remote ClickstreamDataSource and by AnalyticsCore.
 */
package com.jalderex.analytics.provider

import com.jalderex.analytics.provider.config.Config
import com.jalderex.analytics.provider.config.report.CrashReportingTree
import com.jalderex.analytics.provider.core.AnalyticsCore
import com.jalderex.analytics.provider.core.Timer
import com.jalderex.analytics.provider.data.local.MapFileStorage
import com.jalderex.analytics.provider.data.local.serializer.Serializer
import com.jalderex.analytics.provider.data.local.storage.FileStorageImpl
import com.jalderex.analytics.provider.data.repository.ClickstreamDataSource
import com.jalderex.analytics.provider.data.service.RetrofitClient
import com.jalderex.analytics.provider.data.store.LocalStore
import com.jalderex.analytics.provider.model.EventData
import timber.log.Timber

class AnalyticsProvider(filesDirPath: String, config: Config) {

    private val analyticsCore: AnalyticsCore

    init {
        initLogger(config)
        val fileStorage = MapFileStorage(
            fileStorage = FileStorageImpl(filesDirPath),
            serializer = config.serializer as Serializer<EventData>,
            crashReporter = config.crashReporter
        )
        val localStore = LocalStore(fileStorage)
        val remoteDataSource = ClickstreamDataSource(RetrofitClient(config).apiService, localStore, config)
        analyticsCore = AnalyticsCore(remoteDataSource, localStore, config, Timer())
    }

    private fun initLogger(config: Config) {
        // A CrashReportingTree is always planted, and the debug tree is added only when
        // debugModeOn is set. Timber keeps planted trees globally for the process.
        val loggerTrees = mutableListOf<Timber.Tree>(CrashReportingTree(config.crashReporter))
        if (config.debugModeOn) loggerTrees.add(Timber.DebugTree())
        Timber.plant(*loggerTrees.toTypedArray())
    }

    fun logEvent(event: Map<String, Any>) {
        analyticsCore.logEvent(event)
    }
}
