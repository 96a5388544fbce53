/*
 * Forwards scheduling calls to the cloud repository and turns a null answer into an
 * IllegalStateException carrying EMPTY_BODY. Callers therefore get a non-null response or an
 * exception, never null. No state is kept between calls.
 */
package com.jalderex.core.data.repository.scheduler

import com.jalderex.core.data.datasource.cloud.scheduler.SchedulerCloudRepository
import com.jalderex.core.domain.entity.scheduler.GetScheduleResponse
import com.jalderex.core.domain.entity.scheduler.ScheduleBody
import com.jalderex.core.domain.entity.scheduler.ScheduleDateResponse
import com.jalderex.core.domain.entity.scheduler.ScheduleResponse
import com.jalderex.core.domain.repository.scheduler.SchedulerRepository

class SchedulerRepositoryImpl(
    private val cloud: SchedulerCloudRepository
) : SchedulerRepository {

    override suspend fun schedule(body: ScheduleBody): ScheduleResponse {
        return checkNotNull(cloud.schedule(body)) { EMPTY_BODY }
    }

    override suspend fun cancelSchedule(id: String): ScheduleResponse {
        // Only the schedule id is sent; the cancel result has the same type as a new schedule.
        return checkNotNull(cloud.cancelSchedule(id)) { EMPTY_BODY }
    }

    override suspend fun getSchedules(listingId: String): GetScheduleResponse {
        return checkNotNull(cloud.getSchedules(listingId)) { EMPTY_BODY }
    }

    override suspend fun getDates(listingId: String, advertiseId: String): ScheduleDateResponse {
        // listingId is passed before advertiseId, matching the cloud method's parameter order.
        return checkNotNull(cloud.getDates(listingId, advertiseId)) { EMPTY_BODY }
    }

    private companion object {
        /**
         * Same message text as the negotiation repository, used by each check in this class.
         */
        const val EMPTY_BODY = "The server answered with no body"
    }
}
