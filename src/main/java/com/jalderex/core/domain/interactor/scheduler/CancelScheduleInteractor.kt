/*
 * Cancels a schedule by id through the repository and returns its response. Failures come back as
 * scheduler exceptions, so callers deal with one family of errors, while coroutine cancellation
 * passes through unchanged.
 */
package com.jalderex.core.domain.interactor.scheduler

import com.jalderex.core.domain.entity.scheduler.ScheduleResponse
import com.jalderex.core.domain.entity.scheduler.exception.SchedulerGenericException
import com.jalderex.core.domain.entity.scheduler.exception.SchedulerIOException
import com.jalderex.core.domain.repository.scheduler.SchedulerRepository

import java.io.IOException
import kotlin.coroutines.cancellation.CancellationException

import retrofit2.HttpException

class CancelScheduleInteractor(
    private val schedulerRepository: SchedulerRepository,
) {
    suspend fun execute(id: String): ScheduleResponse {
        return try {
            schedulerRepository.cancelSchedule(id)
        } catch (ex: HttpException) {
            // A missing response gives a null body, which still maps to a
            // SchedulerGenericException with no message.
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
