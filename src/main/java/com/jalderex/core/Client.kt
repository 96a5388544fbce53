package com.jalderex.core

/**
 * The app that uses this library: which [portal] it serves and whether it is a [debug] build
 * (debug builds log HTTP bodies).
 */
data class Client(
    val debug: Boolean,
    val portal: Portal,
)
