package com.project.vivareal.chat.domain.repository

/**
 * Chat data of the app.
 */
interface ChatRepository
