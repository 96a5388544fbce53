/*
 * Puts RxJava threading and error logging on top of each data-layer call. Every public method
 * takes the repository stream and sets its schedulers from the provider inherited from BaseDomain.
 * It then logs failures through a tagged helper, and the error still reaches the subscriber.
 * getAppointments also filters the fetched list by tab type, role and the current time, and
 * rewrites past confirmed items as COMPLETED.
 */
package com.jalderex.scheduler.domain

import android.util.Log
import com.jalderex.scheduler.base.BaseDomain
import com.jalderex.scheduler.base.BaseSchedulerProvider
import com.jalderex.scheduler.data.model.Appointment
import com.jalderex.scheduler.data.model.Booking
import com.jalderex.scheduler.data.model.Day
import com.jalderex.scheduler.data.model.RoleType
import com.jalderex.scheduler.data.model.StatusType
import com.jalderex.scheduler.features.appointment.model.AppointmentType
import com.jalderex.scheduler.features.appointment.viewModel.Confirmation
import io.reactivex.Completable
import io.reactivex.Single
import java.util.Date

/**
 * ScheduleDomain is responsible for managing the scheduling process.
 * It sits on top of the data layer, handling:
 * - Fetching available slots
 * - Creating, canceling, and confirming appointments
 * - Filtering appointments based on their status
 */
class ScheduleDomain(
    private val repository: ScheduleContract.Data,
    scheduler: BaseSchedulerProvider
) : BaseDomain(scheduler), ScheduleContract.Domain {

    override fun createAppointment(booking: Booking): Completable {
        // doOnError only logs and does not replace or swallow the error. Because it comes after
        // observeOn, the log call runs on the observe scheduler.
        return repository.createAppointment(booking)
            .observeOn(schedulerProvider().observeOnScheduler())
            .subscribeOn(schedulerProvider().subscribeOnScheduler())
            .doOnError { logScheduleError(it) }
    }

    override fun getAvailableSlots(listingId: String): Single<List<Day>> {
        return repository.getAvailableSlots(listingId)
            .observeOn(schedulerProvider().observeOnScheduler())
            .subscribeOn(schedulerProvider().subscribeOnScheduler())
            .doOnError { logAvailableSlotsError(it) }
    }

    /**
     * Only `role` and `userId` reach the server. `type` is used only for local filtering.
     */
    override fun getAppointments(role: String, type: AppointmentType, userId: String): Single<List<Appointment>> {
        return repository.getAppointments(role, userId)
            .flatMap { filterAppointments(type, role, it) }
            .observeOn(schedulerProvider().observeOnScheduler())
            .subscribeOn(schedulerProvider().subscribeOnScheduler())
            .doOnError { logAppointmentsError(it) }
    }

    override fun cancelAppointment(id: String): Completable {
        return repository.cancelAppointment(id)
            .observeOn(schedulerProvider().observeOnScheduler())
            .subscribeOn(schedulerProvider().subscribeOnScheduler())
            .doOnError { logCancelError(id, it) }
    }

    override fun confirmAppointment(id: String, confirmation: Confirmation): Completable {
        return repository.confirmAppointment(id, confirmation)
            .observeOn(schedulerProvider().observeOnScheduler())
            .subscribeOn(schedulerProvider().subscribeOnScheduler())
            .doOnError { logConfirmError(id, it) }
    }

    override fun getAppointment(id: String): Single<Appointment> {
        return repository.getAppointment(id)
            .observeOn(schedulerProvider().observeOnScheduler())
            .subscribeOn(schedulerProvider().subscribeOnScheduler())
            .doOnError { logAppointmentError(id, it) }
    }

    /**
     * The helpers read no instance state, so they live in a private companion object.
     */
    private companion object {
        // Method to filter and determine the appointment status based on the time
        private fun filterAppointments(
            type: AppointmentType,
            role: String,
            appointments: List<Appointment>
        ): Single<List<Appointment>> {
            // The time is read once per call, so the filter and the map compare against the same
            // instant.
            val current = Date()

            val filtered = appointments.filter { appointment ->
                when (type) {
                    AppointmentType.PENDING -> {
                        // Pending: upcoming and SCHEDULED
                        appointment.datetime > current && appointment.status == StatusType.SCHEDULED
                    }
                    AppointmentType.APPROVED -> {
                        // Approved for BROKER (shows upcoming SCHEDULED and CONFIRMED), otherwise any upcoming one
                        if (role == RoleType.BROKER.display) {
                            appointment.datetime > current && (appointment.status == StatusType.SCHEDULED || appointment.status == StatusType.CONFIRMED)
                        } else {
                            appointment.datetime > current
                        }
                    }
                    AppointmentType.PREVIOUS -> {
                        // Previous: CONFIRMED but past the scheduled date
                        appointment.datetime <= current && appointment.status == StatusType.CONFIRMED
                    }
                    else -> {
                        // Any other type lists all upcoming appointments, whatever their status.
                        appointment.datetime > current
                    }
                }

            }.map { appointment ->
                // A confirmed appointment whose datetime has passed is marked as completed
                appointment.copy(
                    status = if (appointment.datetime <= current && appointment.status == StatusType.CONFIRMED) {
                        // Every branch except PREVIOUS keeps only items with `datetime > current`,
                        // so those items keep their status. Every PREVIOUS item is past and
                        // CONFIRMED, so all of them become COMPLETED. `copy` builds new objects
                        // and leaves the fetched ones unchanged.
                        StatusType.COMPLETED
                    } else {
                        appointment.status
                    }
                )
            }

            // The list is already computed, so it is wrapped in a Single for flatMap. An empty
            // input yields an empty list, not an error.
            return Single.just(filtered)
        }


        /**
         * Each helper logs at error level under the "ScheduleDomain" tag. When `localizedMessage`
         * is null, the template prints "null".
         */
        private fun logCancelError(id: String, throwable: Throwable) {
            Log.e("ScheduleDomain", "cancel($id): ${throwable.localizedMessage}")
        }

        private fun logConfirmError(id: String, throwable: Throwable) {
            Log.e("ScheduleDomain", "confirm($id): ${throwable.localizedMessage}")
        }

        private fun logAppointmentError(id: String, throwable: Throwable) {
            Log.e("ScheduleDomain", "appointment($id): ${throwable.localizedMessage}")
        }

        private fun logScheduleError(throwable: Throwable) {
            Log.e("ScheduleDomain", "schedule: ${throwable.localizedMessage}")
        }

        private fun logAvailableSlotsError(throwable: Throwable) {
            Log.e("ScheduleDomain", "availableSlots: ${throwable.localizedMessage}")
        }

        private fun logAppointmentsError(throwable: Throwable) {
            Log.e("ScheduleDomain", "appointments: ${throwable.localizedMessage}")
        }
    }
}
