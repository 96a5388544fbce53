/*
 * Forwards banner render and click events to a replaceable listener. On construction it launches a
 * main-scope coroutine whose callbackFlow registers one callback with the event manager for both
 * event types and then suspends in awaitClose. Each result is cast to InAppMessageEvent and passed
 * to whichever listener is set at that moment.
 */
package com.jalderex.banner.core

import com.jalderex.banner.domain.BannerEventListener
import com.jalderex.banner.domain.InAppMessageEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class BannerCoreImpl(
    private val bannerEventManager: BannerEventManager
) : BannerCore {

    private var eventListener: BannerEventListener? = null

    init {
        // Collection starts at construction, so the manager's listeners are registered before
        // setEventListener can be called.
        startCollectingEvents()
    }

    override fun setEventListener(listener: BannerEventListener?) {
        this.eventListener = listener
    }

    private fun startCollectingEvents() {
        CoroutineScope(MainScope().coroutineContext).launch {
            callbackFlow {
                val callback = object : BannerEventCallback<Any?> {
                    override fun onResult(eventProperties: Any?) {
                        // trySendBlocking bridges the non-suspending callback into the flow's
                        // channel.
                        trySendBlocking(eventProperties)
                    }
                }
                bannerEventManager.registerRenderListener(callback)
                bannerEventManager.registerClickListener(callback)
                awaitClose()
            }.collect { event ->
                (event as InAppMessageEvent).let {
                    // Events that arrive while no listener is set are dropped, not buffered.
                    eventListener?.onEventCollected(it)
                }
            }
        }
    }

}
