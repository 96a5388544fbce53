/*
 * Contact data for creation; documentType falls back to "CPF" when the caller omits it.
 */
package com.jalderex.core.domain.entity.negotiation

data class ContactCreate(
    val document: String,
    val documentType: String = "CPF",
    val email: String,
    val name: String,
    val phoneNumber: String
)
