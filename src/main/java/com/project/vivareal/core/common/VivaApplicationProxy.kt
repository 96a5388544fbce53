/*
 * Exposes Koin-injected singletons to code that cannot use injection. Each property is resolved
 * lazily on first read, so Koin must be started before any of them is accessed.
 */
package com.project.vivareal.core.common

import android.content.Context
import com.jalderex.core.domain.interactor.events.SendLeadInteractor
import com.project.vivareal.analytics.Analytics
import org.koin.java.KoinJavaComponent.inject

object VivaApplicationProxy {
    @JvmStatic
    val analytics: Analytics by inject(Analytics::class.java)
    @JvmStatic
    val sendLeadInteractor: SendLeadInteractor by inject(SendLeadInteractor::class.java)
    @JvmStatic
    val systemPreferences: SystemPreferences by inject(SystemPreferences::class.java)
    val analyticsManagerInstance: IAnalyticsManager by inject(IAnalyticsManager::class.java)
    val contextInstance: Context by inject(Context::class.java)
}
