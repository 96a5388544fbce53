/*
 * Converts an HTTP error body from the scheduler service into the matching domain exception; each
 * scheduler interactor calls it when a request fails with an HttpException. It parses the body as
 * SchedulerErrorResponse JSON and picks an exception by its code field. It falls back to
 * SchedulerGenericException when the code is unknown or the body cannot be parsed.
 */
package com.jalderex.core.domain.interactor.scheduler

import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.jalderex.core.domain.entity.scheduler.SchedulerErrorResponse
import com.jalderex.core.domain.entity.scheduler.exception.AlreadyCanceledScheduleException
import com.jalderex.core.domain.entity.scheduler.exception.DateAlreadyScheduledException
import com.jalderex.core.domain.entity.scheduler.exception.DuplicatedScheduleException
import com.jalderex.core.domain.entity.scheduler.exception.ScheduleForbiddenCancelStatusException
import com.jalderex.core.domain.entity.scheduler.exception.ScheduleFromAnotherUserException
import com.jalderex.core.domain.entity.scheduler.exception.SchedulerGenericException
import com.jalderex.core.domain.entity.scheduler.exception.TooEarlyScheduleDateException

import okhttp3.ResponseBody

fun ResponseBody?.toSchedulerException(): Throwable {
    if (this == null) return SchedulerGenericException(null)
    // The body can only be read once
    val bodyString = string()
    return Gson().let {
        val errorResponse = try {
            it.fromJson(bodyString, SchedulerErrorResponse::class.java)
        } catch (e: JsonParseException) {
            null
        }
        // Each listed code gets its own exception carrying the server's error text. An unknown
        // code gives a generic exception with that text, and a failed parse yields null here.
        when (errorResponse?.code) {
            "SCH001" -> DateAlreadyScheduledException(errorResponse.error)
            "SCH002" -> ScheduleFromAnotherUserException(errorResponse.error)
            "SCH004" -> AlreadyCanceledScheduleException(errorResponse.error)
            "SCH009" -> DuplicatedScheduleException(errorResponse.error)
            "SCH010" -> ScheduleForbiddenCancelStatusException(errorResponse.error)
            "SCH011" -> TooEarlyScheduleDateException(errorResponse.error)
            else -> if (errorResponse == null) null else SchedulerGenericException(errorResponse.error)
        }
    } ?: SchedulerGenericException(bodyString)
}
