package com.jalderex.chat.data.models

import java.util.Date

/**
 * A chat hub: the listing talked about, its participants by id, the lead and the last message.
 */
data class Info(
    val documentId: String? = null,
    val listing: Map<String, Listing> = emptyMap(),
    val participants: Map<String, Participant> = emptyMap(),
    val lead: Lead = Lead(),
    val publisherId: String? = null,
    val lastMessage: Message = Message(),
    val createdAt: Date? = null
)
