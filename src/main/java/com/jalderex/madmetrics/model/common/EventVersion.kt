package com.jalderex.madmetrics.model.common

/**
 * Schema version of an event; it reads as the bare number, e.g. "5", in the event_version field.
 */
class EventVersion(val version: Int) {
    /**
     * Prints the bare number, so EventVersion(5) reads as "5".
     */
    override fun toString(): String = version.toString()
}
