package com.jalderex.core.domain.entity.negotiation.exception

import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.jalderex.core.domain.entity.negotiation.NegotiationErrorResponse
import com.jalderex.core.domain.entity.scheduler.exception.NegotiationAlreadyCanceledException
import com.jalderex.core.domain.entity.scheduler.exception.OfferIsNotAllowedException
import com.jalderex.core.domain.entity.scheduler.exception.OfferIsnotInAcceptedStatusException
import okhttp3.ResponseBody

fun ResponseBody?.toNegotiationException(): Throwable {
    // A missing body yields a generic error with a null message, without parsing.
    if (this == null) return NegotiationGenericException(null)

    // The body can only be read once, so keep its text for the fallback below.
    val body = this.string()

    // Gson returns null for an empty body and a body that is not JSON is caught, so both fall
    // through to the generic error built from the raw text.
    val response = try {
        Gson().fromJson(
            body,
            NegotiationErrorResponse::class.java
        )
    } catch (e: JsonParseException) {
        null
    }

    val throwable = response?.let {
        // Known codes map to their own exception types, and any other code becomes an HTTP error
        // carrying the server's message.
        when (it.code) {
            NegotiationAlreadyCanceledCode  -> NegotiationAlreadyCanceledException(it.error)
            OfferIsNotAllowedCode           -> OfferIsNotAllowedException(it.error)
            OfferIsNotInAcceptedCode        -> OfferIsnotInAcceptedStatusException(it.error)
            else                            -> NegotiationHttpException(it.error)
        }
    }

    return throwable ?: NegotiationGenericException(body)
}

private const val NegotiationAlreadyCanceledCode    = "NGT001"
private const val OfferIsNotAllowedCode             = "OFR003"
private const val OfferIsNotInAcceptedCode          = "OFR005"
