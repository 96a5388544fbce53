/*
 * Supplies the session id that applies to an event's timestamp.
 */
package com.jalderex.madmetrics.session

interface SessionRepository {
    fun getSessionId(eventTimeStamp: Long): String
}
