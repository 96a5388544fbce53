/*
 * Implements ScheduleContract.Data by forwarding every call, with the same arguments, to the
 * Retrofit ScheduleDataSource and returning its stream untouched. Threading, filtering and error
 * logging are not done here; ScheduleDomain adds them on top of these streams.
 */
package com.jalderex.scheduler.data

import com.jalderex.scheduler.data.model.Appointment
import com.jalderex.scheduler.data.model.Booking
import com.jalderex.scheduler.data.model.Day
import com.jalderex.scheduler.domain.ScheduleContract
import com.jalderex.scheduler.features.appointment.viewModel.Confirmation
import io.reactivex.Completable
import io.reactivex.Single

class ScheduleRepository(private val api: ScheduleDataSource) : ScheduleContract.Data {
    override fun getAvailableSlots(listingId: String): Single<List<Day>> =
        api.getAvailableSlots(listingId)

    override fun createAppointment(booking: Booking): Completable =
        api.createAppointment(booking)

    /**
     * `type` is passed straight through, and ScheduleDomain fills it with a role string.
     */
    override fun getAppointments(type: String, userId: String): Single<List<Appointment>> =
        api.getAppointments(type, userId)

    override fun cancelAppointment(id: String): Completable =
        api.cancelAppointment(id)

    override fun confirmAppointment(id: String, confirmation: Confirmation): Completable =
        api.confirmAppointment(id, confirmation)

    override fun getAppointment(id: String): Single<Appointment> =
        api.getAppointment(id)

}
