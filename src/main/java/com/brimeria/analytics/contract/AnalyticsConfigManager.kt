/*
 * Sets, clears and reads the Lurker debugger code; reading may return null.
 */
package com.brimeria.analytics.contract

interface AnalyticsConfigManager {
    fun setLurkerDebuggerCode(debuggerCode: String)
    fun clearLurkerDebuggerCode()
    fun getLurkerDebuggerCode(): String?
}
