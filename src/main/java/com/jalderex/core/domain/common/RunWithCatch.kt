package com.jalderex.core.domain.common

import com.jalderex.core.domain.entity.negotiation.exception.NegotiationGenericException
import com.jalderex.core.domain.entity.negotiation.exception.NegotiationHttpException
import com.jalderex.core.domain.entity.negotiation.exception.NegotiationIOException
import com.jalderex.core.domain.entity.negotiation.exception.toNegotiationException
import java.io.IOException
import kotlin.coroutines.cancellation.CancellationException
import retrofit2.HttpException

// Runs the block and rethrows any failure as a negotiation exception.
suspend fun <T> runWithCatch(block: suspend () -> T): T {
    // Every Throwable is caught; cancellation is rethrown as is, anything else as a negotiation exception type.
    return try {
        block()
    } catch (exception: Throwable) {
        // For HTTP errors the server's error body is tried first. If there is no body, or it gives
        // no exception, it falls back to the status message.
        throw when (exception) {
            is CancellationException -> exception
            is HttpException -> exception.response()
                ?.errorBody()
                ?.toNegotiationException()
                ?: NegotiationHttpException(exception.message)
            is IOException -> NegotiationIOException(exception.message)
            else -> NegotiationGenericException(exception.message)
        }
    }
}
