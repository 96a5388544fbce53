/*
 * Logout counterpart of the login event: it keeps the name "Login" and marks the action with
 * status false, next to the screen and given type; eventVersion stays abstract for subclasses.
 */
package com.jalderex.madmetrics.events.consumers.account

import com.jalderex.madmetrics.events.common.Event
import com.jalderex.madmetrics.model.common.PageCategory

abstract class LogoutEvent(private val loginType: String) : Event() {

    override val name = "Login"
    override val type = "CLICK"
    override val pageCategory: PageCategory = PageCategory.ACCOUNT_PAGE

    override val properties: Map<String, Any?>? get() =
        mapOf(
            "status"    to false,
            "screen"    to pageCategory.value,
            "type"      to loginType
        )

    override val extraProperties: Map<String, Any?>? get() = null
}
