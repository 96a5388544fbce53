package com.project.vivareal.manager

import com.project.vivareal.core.common.IAnalyticsManager
import com.project.vivareal.pojos.VivaNps

import org.koin.java.KoinJavaComponent

/**
 * Sends the user's NPS answer (the score and any comment).
 */
class NpsManager {

    private val analyticsManager: IAnalyticsManager by KoinJavaComponent.inject(IAnalyticsManager::class.java)

    fun send(nps: VivaNps) {
        // Always sent with realRating true. The comment is passed as it stands and may be null.
        analyticsManager.npsRating(nps.score, true, nps.comment)
    }
}
