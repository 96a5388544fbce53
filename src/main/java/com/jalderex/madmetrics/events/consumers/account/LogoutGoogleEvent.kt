/*
 * Logout event built with the "google" argument, at schema version 1.
 */
package com.jalderex.madmetrics.events.consumers.account

import com.jalderex.madmetrics.model.common.EventVersion

class LogoutGoogleEvent : LogoutEvent("google") {
    override val eventVersion: EventVersion = EventVersion(1)
}
