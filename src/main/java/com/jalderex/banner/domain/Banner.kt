package com.jalderex.banner.domain

import com.jalderex.banner.core.BannerCore
import com.jalderex.banner.core.BannerCoreImpl
import com.jalderex.banner.core.BannerEventManagerImpl

/**
 * Entry point of the banner library. setCuid starts collecting In-App Messaging events for that
 * anonymous id (once per process, since each start registers its own Firebase listeners), and
 * setInAppMessageListener receives every collected event.
 */
object Banner {

    private var bannerCore: BannerCore? = null
    private var eventListener: BannerEventListener? = null

    fun setCuid(cuid: String) {
        // Only the first call takes effect; later calls with another cuid are ignored.
        if (bannerCore == null) {
            bannerCore = BannerCoreImpl(BannerEventManagerImpl(cuid)).also {
                // A listener set before setCuid is handed over here.
                it.setEventListener(eventListener)
            }
        }
    }

    fun setInAppMessageListener(listener: (InAppMessageEvent) -> Unit) {
        // Replaces any earlier listener, so only the latest one receives events.
        eventListener = object : BannerEventListener {
            override fun onEventCollected(event: InAppMessageEvent) = listener(event)
        }
        bannerCore?.setEventListener(eventListener)
    }
}
