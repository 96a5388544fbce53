/*
 * Login click event on the account page whose properties hold status true, the screen and the
 * given login type; eventVersion stays abstract, so a concrete subclass must supply it.
 */
package com.jalderex.madmetrics.events.consumers.account

import com.jalderex.madmetrics.events.common.Event
import com.jalderex.madmetrics.model.common.PageCategory

abstract class LoginEvent(private val loginType: String) : Event(){

    override val name = "Login"
    override val type = "CLICK"
    override val pageCategory: PageCategory = PageCategory.ACCOUNT_PAGE
    
    override val properties: Map<String, Any?>? get() = 
        mapOf(
            "status"    to true,
            "screen"    to pageCategory.value,
            "type"      to loginType
        )
    override val extraProperties: Map<String, Any?>? get() = null

}
