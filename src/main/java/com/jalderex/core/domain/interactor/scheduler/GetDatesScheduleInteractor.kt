/*
 * Fetches the schedule dates for a listing and advertiser pair. It uses the same error mapping as
 * the other scheduler interactors: HTTP errors are decoded from their body, I/O failures become
 * SchedulerIOException, and anything else except cancellation becomes SchedulerGenericException.
 */
package com.jalderex.core.domain.interactor.scheduler

import com.jalderex.core.domain.entity.scheduler.ScheduleDateResponse
import com.jalderex.core.domain.entity.scheduler.exception.SchedulerGenericException
import com.jalderex.core.domain.entity.scheduler.exception.SchedulerIOException
import com.jalderex.core.domain.repository.scheduler.SchedulerRepository

import java.io.IOException
import kotlin.coroutines.cancellation.CancellationException

import retrofit2.HttpException

class GetDatesScheduleInteractor(
    private val schedulerRepository: SchedulerRepository
) {
    suspend fun execute(listingId: String, advertiserId: String): ScheduleDateResponse {
        return try {
            schedulerRepository.getDates(listingId, advertiserId)
        } catch (ex: HttpException) {
            throw ex.response()?.errorBody().toSchedulerException()
        } catch (ex: IOException) {
            throw SchedulerIOException(ex.message)
        } catch (ex: CancellationException) {
            // Rethrown as is so the coroutine still sees its cancellation; without this branch,
            // the Throwable catch below would wrap it and the cancel would look like an ordinary
            // error.
            throw ex
        } catch (ex: Throwable) {
            throw SchedulerGenericException(ex.message)
        }
    }
}
