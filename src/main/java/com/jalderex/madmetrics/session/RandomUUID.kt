package com.jalderex.madmetrics.session

import java.util.UUID

/**
 * A new random UUID as text, used for session ids and event ids.
 */
fun randomUUID(): String = UUID.randomUUID().toString()
