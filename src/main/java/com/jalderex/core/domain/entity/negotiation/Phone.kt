/*
 * Wraps a phone number as a single String field.
 */
package com.jalderex.core.domain.entity.negotiation

data class Phone(
    val number: String
)
