/*
 * Stores a phone number as two Long parts, ddd and number.
 */
package com.jalderex.core.domain.entity.lead

data class Phone(
    val ddd: Long,
    val number: Long
)
