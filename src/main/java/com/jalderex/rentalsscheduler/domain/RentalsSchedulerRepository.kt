package com.jalderex.rentalsscheduler.domain

import com.jalderex.rentalsscheduler.models.ScheduleInfo
import com.jalderex.rentalsscheduler.models.UserInfo

public interface RentalsSchedulerRepository {
    /**
     * The user's open visit for the listing as (schedule id, ISO date), or null when there is none.
     */
    public suspend fun getSchedules(listingId: String?): Pair<String?, String?>?

    /**
     * The free visit slots as ISO date-times, in the order they are offered.
     */
    public suspend fun getDates(listingId: String?, advertiseId: String?): List<String>

    /**
     * Books the visit at scheduleInfo.date and returns the new schedule id.
     */
    public suspend fun sendScheduler(scheduleInfo: ScheduleInfo, userInfo: UserInfo): String

    /**
     * Takes the schedule id that ScheduleInfo.id holds.
     */
    public suspend fun cancel(id: String)
}
