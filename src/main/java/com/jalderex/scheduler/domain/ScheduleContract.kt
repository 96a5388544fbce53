package com.jalderex.scheduler.domain

import com.jalderex.scheduler.data.model.Appointment
import com.jalderex.scheduler.data.model.Booking
import com.jalderex.scheduler.data.model.Day
import com.jalderex.scheduler.features.appointment.model.AppointmentType
import com.jalderex.scheduler.features.appointment.viewModel.Confirmation
import io.reactivex.Completable
import io.reactivex.Single

/**
 * ScheduleContract defines the interfaces needed for our scheduling system.
 * This contract ensures that Data and Domain layers follow a specific structure.
 */
interface ScheduleContract {
    /**
     * Data interface handles API calls for retrieving, creating, canceling, and confirming appointments.
     */
    interface Data {
        /**
         * Data mirrors the HTTP endpoints one to one, taking raw strings exactly as they go into
         * request paths.
         */
        fun getAvailableSlots(listingId: String): Single<List<Day>>
        fun createAppointment(booking: Booking): Completable
        fun getAppointments(type: String, userId: String): Single<List<Appointment>>
        fun cancelAppointment(id: String): Completable
        fun confirmAppointment(id: String, confirmation: Confirmation): Completable
        fun getAppointment(id: String): Single<Appointment>
    }

    /**
     * Domain interface handles business logic for scheduling appointments.
     */
    interface Domain {
        fun createAppointment(booking: Booking): Completable
        fun getAvailableSlots(listingId: String): Single<List<Day>>
        /**
         * Unlike Data, the Domain call splits the request: role selects the endpoint and type only
         * filters the returned list locally.
         */
        fun getAppointments(role: String, type: AppointmentType, userId: String): Single<List<Appointment>>
        fun cancelAppointment(id: String): Completable
        fun confirmAppointment(id: String, confirmation: Confirmation): Completable
        fun getAppointment(id: String): Single<Appointment>
    }
}
