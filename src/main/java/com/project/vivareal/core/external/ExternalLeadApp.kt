/*
 * Declares one operation that takes a phone number and message text.
 */
package com.project.vivareal.core.external

interface ExternalLeadApp {
    fun sendLeadMessage(phoneNumber: String, message: String)
}
