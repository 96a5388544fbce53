package com.project.vivareal.chat.data

/**
 * The chat API (Retrofit 1, on the cthulhu rest adapter).
 */
interface ChatDataSource
