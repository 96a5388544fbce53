package com.project.vivareal.core.exceptions

/**
 * A backend could not be reached: no network, or the host could not be found.
 */
class NoInternetConnectionException : Exception()
