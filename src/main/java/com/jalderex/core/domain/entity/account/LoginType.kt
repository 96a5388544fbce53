package com.jalderex.core.domain.entity.account

/**
 * How the user signed in; [value] is what gets stored and read back.
 */
enum class LoginType(val value: String) {
    /**
     * Stored text. Changing a value makes earlier stored logins unreadable.
     */
    NONE("NONE"),
    EMAIL("EMAIL"),
    FACEBOOK("FACEBOOK"),
    GOOGLE("GOOGLE"),
}
