/*
 * Three nullable strings, so any of billing, primary or shipping may be absent.
 */
package com.jalderex.core.domain.entity.listing

data class Emails (
    val billing: String?,
    val primary: String?,
    val shipping: String?
)
