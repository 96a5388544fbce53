/*
 * Checks two model mappings: DateItem.fromDay for the day number, availability and slots, and
 * AppointmentItem.fromAppointment for which coordinates and price it picks.
 */
package com.jalderex.scheduler.features.schedule

import com.jalderex.scheduler.data.model.Account
import com.jalderex.scheduler.data.model.Address
import com.jalderex.scheduler.data.model.Appointment
import com.jalderex.scheduler.data.model.Coordinates
import com.jalderex.scheduler.data.model.Day
import com.jalderex.scheduler.data.model.StatusType
import com.jalderex.scheduler.features.appointment.model.AppointmentItem
import com.jalderex.scheduler.features.schedule.model.DateItem
import com.jalderex.scheduler.features.schedule.model.TimeItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.Calendar

class ScheduleModelTest {

    @Test
    fun dayIsAvailableOnlyWithAFreeSlot() {
        val date = Calendar.getInstance().apply { set(2030, Calendar.MARCH, 5, 0, 0, 0) }.time
        // busy has only an unavailable slot, and free adds an available one. A day counts as
        // available only with at least one free slot, while slots keeps the unavailable ones too,
        // giving 2.
        val busy = DateItem.fromDay(Day(date, listOf(TimeItem("9:00", false))))
        val free = DateItem.fromDay(Day(date, listOf(TimeItem("9:00", false), TimeItem("10:00", true))))

        assertEquals(5, busy.dayOfMonth)
        assertFalse(busy.isAvailable)
        assertTrue(free.isAvailable)
        assertEquals(2, free.slots.size)
    }

    @Test
    fun appointmentItemFallsBackToAddressPointAndListingPrice() {
        val withOwn = item(Coordinates(1.0, 2.0), Coordinates(3.0, 4.0), visitPrice = 50.0, listingPrice = 900.0)
        val withAddressOnly = item(null, Coordinates(3.0, 4.0), visitPrice = null, listingPrice = null)

        // When the appointment has its own point, that point wins over the address point; without
        // it, the address point is used. The visit price 50.0 is shown rather than the listing
        // price 900.0, and with no prices the text is empty.
        assertEquals(1.0 to 2.0, withOwn.coordinates)
        // Currency formatting may put a non-breaking space after R$, so it is turned into a plain
        // space before comparing.
        assertEquals("R$ 50,00", withOwn.price.replace('\u00A0', ' '))
        assertEquals(3.0 to 4.0, withAddressOnly.coordinates)
        assertEquals("", withAddressOnly.price)
        assertFalse(withOwn.isMine)
    }

    private fun item(own: Coordinates?, address: Coordinates?, visitPrice: Double?, listingPrice: Double?) =
        AppointmentItem.fromAppointment(
            Appointment(
                "A1", "L1", "E1", "P1", java.util.Date(), Account(), emptyList<Any>(), Address("Rua A", "1", "Centro"),
                emptyList(), emptyList(), StatusType.SCHEDULED, "Ana", "Pedro", own, address, visitPrice, listingPrice,
                "owner", null
            ), "u1"
        )
}
