package com.jalderex.chat.features.messages.ui.models

import java.util.Date

/**
 * A day header, carrying the date of the day it closes.
 */
data class SectionItem(override val date: Date) : BaseMessageItem()
