/*
 * Pairs a proposed Double price with its requests text, as plain data.
 */
package com.jalderex.proposal.model

data class OfferProposal(val value: Double, val requests: String)
