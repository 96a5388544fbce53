package com.jalderex.chat

import com.jalderex.chat.features.messages.ui.EventProperties

/**
 * Entry point of the chat: the host's analytics and navigation listener, and the hub on screen.
 */
object Chat {

    /**
     * Null until the host sets it.
     */
    internal var listener: Listener? = null

    // The hub whose conversation is on screen, or null; pushes for it are not shown.
    var currentHubId: String? = null

    internal interface Listener {
        fun onMessageView(properties: EventProperties.Chat)
        fun onMessageSent(properties: EventProperties.Message)
        /**
         * Only the listing id is passed on; opening the listing is left to the host.
         */
        fun onListingClicked(listingId: String)
    }

    /**
     * Runs the callback once the signed-in user is subscribed to its push topic.
     */
    class SignInListener(val callback: (() -> Unit)?)
}
