/*
 * Wraps a single primary string in a value type that compares by content.
 */
package com.jalderex.core.domain.entity.listing

data class Background (
    val primary: String
)
