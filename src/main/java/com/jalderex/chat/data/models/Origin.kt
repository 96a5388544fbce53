/*
 * Origins known to the chat models; only UNKNOWN is defined.
 */
package com.jalderex.chat.data.models

enum class Origin {
    UNKNOWN
}
