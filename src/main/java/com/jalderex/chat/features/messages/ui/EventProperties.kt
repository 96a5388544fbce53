/*
 * Defines event payloads: conversation identifiers, list position, unread count and origin, with
 * Message adding the message text and time plus optional previous ones.
 */
package com.jalderex.chat.features.messages.ui

import com.jalderex.chat.OriginType

internal sealed class EventProperties {
    /**
     * MessagesActivity sends this on opening a chat.
     */
    data class Chat(
        val listingId: String,
        val publisherId: String,
        val position: Int?,
        val unreadMessages: Int,
        val origin: OriginType
    )

    data class Message(
            val listingId: String,
            val publisherId: String,
            val position: Int?,
            val unreadMessages: Int,
            val origin: OriginType,
            val message: String,
            val time: Long,
            val lastMessage: String?,
            val lastTime: Long?
    )

    object List
}
