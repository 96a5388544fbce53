/*
 * Kinds of chat message; MESSAGE is the only one defined.
 */
package com.jalderex.chat.data.models

enum class MessageType {
    MESSAGE
}
