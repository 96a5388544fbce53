/*
 * Logout event built with the "facebook" argument, at schema version 1.
 */
package com.jalderex.madmetrics.events.consumers.account

import com.jalderex.madmetrics.model.common.EventVersion

class LogoutFacebookEvent : LogoutEvent("facebook") {
    override val eventVersion: EventVersion = EventVersion(1)
}
