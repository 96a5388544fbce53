/*
 * Rolls the session id over when the gap since the previous event exceeds the timeout.
 */
package com.jalderex.madmetrics.session

class SessionRepositoryImpl(
    val sessionTimeoutMillis: Long
) : SessionRepository {

    var lastEventTimeStamp: Long = 0
    private var sessionId: String = randomUUID()

    override fun getSessionId(eventTimeStamp: Long): String {

        // Measured from the last event, not session start; with lastEventTimeStamp at 0, the first
        // real timestamp usually rolls over.
        if (eventTimeStamp - lastEventTimeStamp > sessionTimeoutMillis) {
            sessionId = randomUUID()
        }
        lastEventTimeStamp = eventTimeStamp
        return sessionId
    }
}
