package com.jalderex.scheduler.domain

import com.jalderex.scheduler.base.BaseSchedulerProvider
import com.jalderex.scheduler.data.model.Account
import com.jalderex.scheduler.data.model.Address
import com.jalderex.scheduler.data.model.Appointment
import com.jalderex.scheduler.data.model.Booking
import com.jalderex.scheduler.data.model.Day
import com.jalderex.scheduler.data.model.RoleType
import com.jalderex.scheduler.data.model.StatusType
import com.jalderex.scheduler.data.model.StatusType.CANCELED
import com.jalderex.scheduler.data.model.StatusType.COMPLETED
import com.jalderex.scheduler.data.model.StatusType.CONFIRMED
import com.jalderex.scheduler.data.model.StatusType.SCHEDULED
import com.jalderex.scheduler.features.appointment.model.AppointmentType
import com.jalderex.scheduler.features.appointment.viewModel.Confirmation
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Test
import java.util.Date

class ScheduleDomainTest {

    /**
     * 86,400,000 ms is one day, which keeps the dates clearly on either side of now whenever the
     * test runs.
     */
    private val future = Date(System.currentTimeMillis() + 86_400_000L)
    private val past = Date(System.currentTimeMillis() - 86_400_000L)

    private val all = listOf(
        appointment("future-scheduled", future, SCHEDULED),
        appointment("future-confirmed", future, CONFIRMED),
        appointment("future-canceled", future, CANCELED),
        appointment("past-scheduled", past, SCHEDULED),
        appointment("past-confirmed", past, CONFIRMED)
    )

    private val domain = ScheduleDomain(object : ScheduleContract.Data {
        override fun getAppointments(type: String, userId: String) = Single.just(all)
        override fun getAvailableSlots(listingId: String): Single<List<Day>> = TODO()
        override fun createAppointment(booking: Booking): Completable = TODO()
        override fun cancelAppointment(id: String): Completable = TODO()
        override fun confirmAppointment(id: String, confirmation: Confirmation): Completable = TODO()
        override fun getAppointment(id: String): Single<Appointment> = TODO()
    }, object : BaseSchedulerProvider {
        override fun observeOnScheduler() = Schedulers.trampoline()
        override fun subscribeOnScheduler() = Schedulers.trampoline()
    })

    private fun shown(role: RoleType, type: AppointmentType) =
        domain.getAppointments(role.display, type, "u1").blockingGet().map { it.id to it.status }

    @Test
    fun upcomingListsDependOnTypeAndRole() {
        // Expected results: a consumer's pending list holds only the future SCHEDULED item. A
        // broker's approved list holds the future SCHEDULED and CONFIRMED items. A consumer's
        // approved list holds three items, checked by count only.
        assertEquals(listOf("future-scheduled" to SCHEDULED), shown(RoleType.CONSUMER, AppointmentType.PENDING))
        assertEquals(
            listOf("future-scheduled" to SCHEDULED, "future-confirmed" to CONFIRMED),
            shown(RoleType.BROKER, AppointmentType.APPROVED)
        )
        assertEquals(3, shown(RoleType.CONSUMER, AppointmentType.APPROVED).size)
    }

    @Test
    fun previousKeepsPastConfirmedMarkedCompleted() {
        // Of the past items only the confirmed one is kept, and its status comes back as
        // COMPLETED; the past SCHEDULED item and all future items are dropped.
        assertEquals(listOf("past-confirmed" to COMPLETED), shown(RoleType.CONSUMER, AppointmentType.PREVIOUS))
    }

    /**
     * Builds an appointment that differs only in id, date and status; all other fields are fixed,
     * nulls included.
     */
    private fun appointment(id: String, date: Date, status: StatusType) = Appointment(
        id, "L1", "E1", "P1", date, Account(), emptyList<Any>(), Address("Rua A", "1", "Centro"),
        emptyList(), emptyList(), status, null, null, null, null, null, null, null, null
    )
}
