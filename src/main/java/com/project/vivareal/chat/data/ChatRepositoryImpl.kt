/*
 * Implements ChatRepository on a ChatDataSource, with no members of its own.
 */
package com.project.vivareal.chat.data

import com.project.vivareal.chat.domain.repository.ChatRepository

class ChatRepositoryImpl(private val dataSource: ChatDataSource) : ChatRepository
