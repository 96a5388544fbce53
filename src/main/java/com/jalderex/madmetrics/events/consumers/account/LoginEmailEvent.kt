/*
 * Login event built with the "email" argument, at schema version 1.
 */
package com.jalderex.madmetrics.events.consumers.account

import com.jalderex.madmetrics.model.common.EventVersion

class LoginEmailEvent : LoginEvent("email") {
    override val eventVersion: EventVersion = EventVersion(1)
}
