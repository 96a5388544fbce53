/*
 * Result of an API call: success, an error with optional code and message, or network failure.
 */
package com.jalderex.analytics.provider.data.model

sealed class ResultWrapper {
    object Success : ResultWrapper()

    data class GenericError(val code: Int? = null,
                            val error: String? = null) : ResultWrapper()

    object NetworkError : ResultWrapper()
}
