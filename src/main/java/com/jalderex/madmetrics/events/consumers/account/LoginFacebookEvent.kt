/*
 * Login event built with the "facebook" argument, at schema version 1.
 */
package com.jalderex.madmetrics.events.consumers.account

import com.jalderex.madmetrics.model.common.EventVersion

class LoginFacebookEvent : LoginEvent("facebook") {
    override val eventVersion: EventVersion = EventVersion(1)
}
