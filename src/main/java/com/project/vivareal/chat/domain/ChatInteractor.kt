package com.project.vivareal.chat.domain

import com.project.vivareal.chat.domain.repository.ChatRepository

/**
 * Chat use cases of the app.
 */
class ChatInteractor(private val chatRepository: ChatRepository)
