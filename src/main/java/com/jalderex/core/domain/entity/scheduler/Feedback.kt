/*
 * Holds text feedback with ratings: brokerRatio is a Long, propertyRatio a Boolean.
 */
package com.jalderex.core.domain.entity.scheduler

data class Feedback(
	val brokerFeedback: String,
	val brokerRatio: Long,
	val propertyFeedback: String,
	val propertyRatio: Boolean
)
