/*
 * Registers callbacks by constructing render and click listener objects bound to the anonymous id.
 * This class does not keep the objects it creates.
 */
package com.jalderex.banner.core

import com.jalderex.banner.core.firebase_listeners.BannerClickListener
import com.jalderex.banner.core.firebase_listeners.BannerRenderListener

internal class BannerEventManagerImpl(private val anonymousId: String) : BannerEventManager {

    override fun registerRenderListener(bannerEventCallback: BannerEventCallback<*>) {
        BannerRenderListener(anonymousId, bannerEventCallback)
    }

    override fun registerClickListener(bannerEventCallback: BannerEventCallback<*>) {
        BannerClickListener(anonymousId, bannerEventCallback)
    }

}
