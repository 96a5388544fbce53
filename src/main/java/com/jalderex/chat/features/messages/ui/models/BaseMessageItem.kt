package com.jalderex.chat.features.messages.ui.models

import java.util.Date

/**
 * A row of the conversation: a message or a day section.
 */
abstract class BaseMessageItem {
    /**
     * Both messages and sections supply a date, so they share one timeline.
     */
    abstract val date: Date
}
