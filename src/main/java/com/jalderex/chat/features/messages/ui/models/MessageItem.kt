/*
 * Message row of the conversation: its id, text, date and isMine flag.
 */
package com.jalderex.chat.features.messages.ui.models

import java.util.Date

data class MessageItem(
    val id: String,
    val message: String,
    override val date: Date,
    val isMine: Boolean
) : BaseMessageItem()
