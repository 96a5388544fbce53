/*
 * Role types of the chat models; only UNKNOWN is defined.
 */
package com.jalderex.chat.data.models

enum class RoleType {
    UNKNOWN
}
