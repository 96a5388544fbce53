/*
 * Submits a new schedule built from a ScheduleBody and returns the server's ScheduleResponse.
 * Failures are rethrown as scheduler exceptions, so callers can tell a refused request, decoded
 * from the HTTP error body, from a network problem or an unexpected error.
 */
package com.jalderex.core.domain.interactor.scheduler

import com.jalderex.core.domain.entity.scheduler.ScheduleBody
import com.jalderex.core.domain.entity.scheduler.ScheduleResponse
import com.jalderex.core.domain.entity.scheduler.exception.SchedulerGenericException
import com.jalderex.core.domain.entity.scheduler.exception.SchedulerIOException
import com.jalderex.core.domain.repository.scheduler.SchedulerRepository

import java.io.IOException
import kotlin.coroutines.cancellation.CancellationException

import retrofit2.HttpException

class ScheduleInteractor(
    private val schedulerRepository: SchedulerRepository,
) {
    suspend fun execute(body: ScheduleBody): ScheduleResponse {
        return try {
            schedulerRepository.schedule(body)
        } catch (ex: HttpException) {
            // The mapping returns the exception rather than throwing it, so it is thrown here; a
            // refusal with a known code surfaces as its own exception type.
            throw ex.response()?.errorBody().toSchedulerException()
        } catch (ex: IOException) {
            throw SchedulerIOException(ex.message)
        } catch (ex: CancellationException) {
            throw ex
        } catch (ex: Throwable) {
            throw SchedulerGenericException(ex.message)
        }
    }
}
