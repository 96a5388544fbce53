package com.jalderex.madmetrics.model.common

/**
 * An event in the form handed to each TrackerProvider: its name and the fields to send.
 */
data class ProviderEvent(
    val name: String,
    val fields: Map<String, Any?>
)
