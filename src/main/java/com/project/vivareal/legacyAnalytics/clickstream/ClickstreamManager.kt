/*
 * Maps each chat action to a fixed ChatEvent and hands it to the injected Analytics. The fixed
 * event is a name, a type of PAGEVIEW or CLICK, and a page category. Every event is built the same
 * way: version 1, with null property and extra property maps, so only its name, type and category
 * tell the events apart.
 */
package com.project.vivareal.legacyAnalytics.clickstream

import android.content.Context
import com.jalderex.madmetrics.events.common.Event
import com.jalderex.madmetrics.model.common.EventVersion
import com.jalderex.madmetrics.model.common.PageCategory
import com.project.vivareal.analytics.Analytics
import com.project.vivareal.pojos.ChatAnswerProperties
import com.project.vivareal.pojos.ChatOpenProperties
import com.project.vivareal.pojos.ChatStartProperties
import org.koin.java.KoinJavaComponent.inject

/**
 * Sends the chat events of the legacy analytics to the click stream, through the app's Analytics.
 */
class ClickstreamManager(private val context: Context) {

    /**
     * Koin resolves this lazily, on the first track call.
     */
    private val analytics: Analytics by inject(Analytics::class.java)

    /**
     * Sent as a page view on the messages page.
     */
    fun trackChatListViewed() = analytics.sendEvent(ChatEvent("ChatListViewed", "PAGEVIEW", PageCategory.MESSAGES_PAGE))

    fun trackChatOpened(properties: ChatOpenProperties?) = analytics.sendEvent(ChatEvent("ChatRendered", "PAGEVIEW", PageCategory.CHAT_PAGE))

    /**
     * Counted as a click on the listing detail page, where the chat is started.
     */
    fun trackChatStarted(properties: ChatStartProperties?) =
        analytics.sendEvent(ChatEvent("ChatFunnelClicked", "CLICK", PageCategory.LISTING_DETAIL_PAGE))

    fun trackChatAnswered(properties: ChatAnswerProperties?) = analytics.sendEvent(ChatEvent("ChatAnswered", "CLICK", PageCategory.CHAT_PAGE))

    /**
     * A private carrier for these four events. Each instance is built fresh for one sendEvent
     * call.
     */
    private class ChatEvent(override val name: String, override val type: String, override val pageCategory: PageCategory) : Event() {
        override val eventVersion = EventVersion(1)
        override val properties: Map<String, Any?>? = null
        override val extraProperties: Map<String, Any?>? = null
    }
}
