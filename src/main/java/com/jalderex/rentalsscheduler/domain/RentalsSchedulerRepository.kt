package com.jalderex.rentalsscheduler.domain

import com.jalderex.rentalsscheduler.models.ScheduleInfo
import com.jalderex.rentalsscheduler.models.UserInfo

public interface RentalsSchedulerRepository {
    /**
     * Returns nothing; results must be delivered some other way.
     */
    public suspend fun getSchedules(listingId: String?)

    public suspend fun getDates(listingId: String?, advertiseId: String?)

    public suspend fun sendScheduler(scheduleInfo: ScheduleInfo, userInfo: UserInfo)

    /**
     * Takes the schedule id that ScheduleInfo.id holds.
     */
    public suspend fun cancel(id: String)
}
