/*
 * Listing business types; only UNKNOWN and RENTAL are defined.
 */
package com.jalderex.chat.data.models

enum class BusinessType {
    UNKNOWN, RENTAL
}
