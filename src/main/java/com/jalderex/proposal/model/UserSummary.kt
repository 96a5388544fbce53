/*
 * Read-only summary of a household, pet status and free text.
 */
package com.jalderex.proposal.model

data class UserSummary(
    val liveWith: String,
    val hasPet: Boolean,
    val about: String
)
