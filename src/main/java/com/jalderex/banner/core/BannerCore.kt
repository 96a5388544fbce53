package com.jalderex.banner.core

import com.jalderex.banner.domain.BannerEventListener

/**
 * Collects the banner events and hands each one to the listener set here.
 */
interface BannerCore {
    /**
     * Accepts null; Banner passes null when no listener has been set yet.
     */
    fun setEventListener(listener: BannerEventListener?)
}
