/*
 * Groups one chat string with lists of emails and phones, either of which may be empty.
 */
package com.jalderex.core.domain.entity.listing

data class Contact (
    val chat: String,
    val emails: List<String>,
    val phones: List<String>
)
