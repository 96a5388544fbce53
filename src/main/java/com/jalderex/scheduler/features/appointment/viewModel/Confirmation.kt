/*
 * Confirmation payload whose fields all default to null, so callers set only the pair they need.
 */
package com.jalderex.scheduler.features.appointment.viewModel

data class Confirmation(
    val userId: String? = null,
    val userName: String? = null,
    val brokerId: String? = null,
    val brokerName: String? = null
)
