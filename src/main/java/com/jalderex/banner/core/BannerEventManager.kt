/*
 * Contract for registering a callback for banner render and click events.
 */
package com.jalderex.banner.core

interface BannerEventManager {
    fun registerRenderListener(bannerEventCallback: BannerEventCallback<*>)
    fun registerClickListener(bannerEventCallback: BannerEventCallback<*>)
}
