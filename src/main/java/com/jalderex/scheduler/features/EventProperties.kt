/*
 * Two analytics event kinds, a screen view or a button touch, each carrying arbitrary nullable
 * properties.
 */
package com.jalderex.scheduler.features

sealed class EventProperties {
    data class View(
        val screen: String,
        val properties: Map<String, Any?>
    ): EventProperties()
    data class Touch(
        val button: String,
        val properties: Map<String, Any?>
    ): EventProperties()
}
