/*
 * Holds contact details; all five fields are required, non-null strings.
 */
package com.jalderex.core.domain.entity.scheduler

data class Contact(
	val document: String,
	val documentType: String,
	val email: String,
	val name: String,
	val phoneNumber: String
)
