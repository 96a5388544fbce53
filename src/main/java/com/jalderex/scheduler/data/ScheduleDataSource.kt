/*
 * Declares the scheduling HTTP endpoints as a Retrofit interface, with each call returning an
 * RxJava Single for data or a Completable for success or failure. ScheduleRepository calls these
 * methods, and Retrofit fills each `{}` placeholder from the matching `@Path` argument.
 */
package com.jalderex.scheduler.data

import com.jalderex.scheduler.data.model.Appointment
import com.jalderex.scheduler.data.model.Booking
import com.jalderex.scheduler.data.model.Day
import com.jalderex.scheduler.features.appointment.viewModel.Confirmation
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface ScheduleDataSource {
    @GET("/appointment/slots/listing/{id}")
    fun getAvailableSlots(@Path("id") listingId: String): Single<List<Day>>

    @POST("/appointment")
    fun createAppointment(@Body booking: Booking): Completable

    /**
     * ScheduleDomain passes its role string as `type`, so the first path segment holds the user's
     * role.
     */
    @GET("/appointment/{type}/{id}")
    fun getAppointments(@Path("type") type: String, @Path("id") userId: String): Single<List<Appointment>>

    /**
     * The path segment carries the appointment id passed down from cancelAppointment(id).
     */
    @POST("/appointment/{id}/cancel")
    fun cancelAppointment(@Path("id") appointmentId: String): Completable

    /**
     * The Confirmation object is serialized as the JSON request body, and the id goes into the
     * path.
     */
    @POST("/appointment/{id}/confirm")
    fun confirmAppointment(@Path("id") appointmentId: String, @Body confirmation: Confirmation): Completable

    @GET("/appointment/{id}")
    fun getAppointment(@Path("id") id: String): Single<Appointment>
}
