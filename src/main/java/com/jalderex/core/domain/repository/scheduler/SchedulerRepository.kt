/*
 * Suspending contract for visits: book one, cancel it by id, and read a listing's schedules or
 * available dates. Booking and cancelling both answer with a ScheduleResponse.
 */
package com.jalderex.core.domain.repository.scheduler

import com.jalderex.core.domain.entity.scheduler.GetScheduleResponse
import com.jalderex.core.domain.entity.scheduler.ScheduleBody
import com.jalderex.core.domain.entity.scheduler.ScheduleDateResponse
import com.jalderex.core.domain.entity.scheduler.ScheduleResponse

/**
 * Visit scheduling.
 */
interface SchedulerRepository {

    suspend fun schedule(body: ScheduleBody): ScheduleResponse

    suspend fun cancelSchedule(id: String): ScheduleResponse

    suspend fun getSchedules(listingId: String): GetScheduleResponse

    /**
     * Both the listing id and the advertise id are required.
     */
    suspend fun getDates(listingId: String, advertiseId: String): ScheduleDateResponse
}
