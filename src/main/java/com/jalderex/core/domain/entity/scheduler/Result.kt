/*
 * Holds one scheduler record as immutable data: every ScheduleBody field plus ids, status,
 * timestamps and archived and done flags.
 */
package com.jalderex.core.domain.entity.scheduler

/**
 * Dates stay unparsed strings; feedback, lastOwners, leadId and otherOriginDescription may be
 * null.
 */
data class Result(
    val accountId: String,
    val advertiserId: String,
    val archived: Boolean,
    val contact: Contact,
    val createdAt: String,
    val date: String,
    val done: Boolean,
    val externalId: String,
    val feedback: Feedback?,
    val id: Long,
    val lastOwners: List<Any>?,
    val lastParentStatus: String,
    val lastStatus: String,
    val leadId: Long?,
    val listingId: String,
    val listingOrigin: String,
    val origin: String,
    val otherOriginDescription: String?,
    val transactionType: String,
    val updatedAt: String,
    val videoCall: Boolean
)
