/*
 * Loads the schedules of one listing from the repository and returns the response unchanged on
 * success. Failures are translated into scheduler exceptions by HTTP error body, I/O or generic
 * cause.
 */
package com.jalderex.core.domain.interactor.scheduler

import com.jalderex.core.domain.entity.scheduler.GetScheduleResponse
import com.jalderex.core.domain.entity.scheduler.exception.SchedulerGenericException
import com.jalderex.core.domain.entity.scheduler.exception.SchedulerIOException
import com.jalderex.core.domain.repository.scheduler.SchedulerRepository

import java.io.IOException
import kotlin.coroutines.cancellation.CancellationException

import retrofit2.HttpException

class GetSchedulesInteractor(
    private val schedulerRepository: SchedulerRepository
) {
    suspend fun execute(listingId: String): GetScheduleResponse {
        return try {
            schedulerRepository.getSchedules(listingId)
        } catch (ex: HttpException) {
            throw ex.response()?.errorBody().toSchedulerException()
        } catch (ex: IOException) {
            // Only the message is passed on, and it may be null; the IOException itself is not
            // handed to the new exception.
            throw SchedulerIOException(ex.message)
        } catch (ex: CancellationException) {
            throw ex
        } catch (ex: Throwable) {
            // This catch-all comes last, so the more specific branches above take precedence.
            throw SchedulerGenericException(ex.message)
        }
    }
}
