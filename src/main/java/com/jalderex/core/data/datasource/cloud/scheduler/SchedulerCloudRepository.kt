/*
 * Declares the scheduling calls as Retrofit suspend functions: create a schedule, list a listing's
 * schedules, fetch dates for a listing and advertiser, and cancel by id. getSchedules sends
 * parentStatus=IN_PROGRESS unless the caller passes another status.
 */
package com.jalderex.core.data.datasource.cloud.scheduler

import com.jalderex.core.domain.entity.scheduler.GetScheduleResponse
import com.jalderex.core.domain.entity.scheduler.ScheduleBody
import com.jalderex.core.domain.entity.scheduler.ScheduleDateResponse
import com.jalderex.core.domain.entity.scheduler.ScheduleResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface SchedulerCloudRepository {

    /**
     * The ScheduleBody is serialized as the POST body, and the reply is read as a nullable
     * ScheduleResponse.
     */
    @POST("public/v1/schedule")
    suspend fun schedule(
        @Body body: ScheduleBody
    ): ScheduleResponse?

    @GET("public/v1/schedule")
    suspend fun getSchedules(
            @Query("listingId") listingId: String,
            @Query("parentStatus") status: String = "IN_PROGRESS"
    ): GetScheduleResponse?

    @GET("public/v1/schedule/dates")
    suspend fun getDates(
        @Query("listingId") listingId: String,
        @Query("advertiserId") advertiserId: String
    ): ScheduleDateResponse?

    @PUT("public/v1/schedule/{id}/cancel")
    suspend fun cancelSchedule(
        @Path("id") id: String
    ): ScheduleResponse?

}
