package com.project.vivareal.core.exceptions

/**
 * A backend answered with an HTTP error: its status code and reason.
 */
class NetworkException(val errorCode: Int, message: String?) : Exception(message)
