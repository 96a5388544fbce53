/*
 * Drives RentalsSchedulerViewModel and RentalsCardViewModel against in-memory fakes and checks the
 * states they publish. Each test sets fields on the fakes before calling the view model: offered
 * dates, a saved visit, a login flag or a failure to throw. JUnit builds a new instance of the
 * class for each test, so the fakes start fresh every time. Within one test, a failure set on the
 * repository stays for every later call, which lets a test move from success states to error
 * states.
 */
package com.jalderex.rentalsscheduler

import com.jalderex.rentalsscheduler.models.CardState
import com.jalderex.rentalsscheduler.models.ScheduleState
import com.jalderex.rentalsscheduler.models.SendScheduleInfo
import com.jalderex.rentalsscheduler.models.UserInfo
import com.jalderex.rentalsscheduler.ui.RentalsCardViewModel
import com.jalderex.rentalsscheduler.ui.RentalsSchedulerViewModel
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RentalsViewModelsTest {
    private val repository = FakeSchedulerRepository()
    private val preferences = FakeUserPreferences()
    private val navigation = FakeNavigation()
    private val analytics = FakeAnalytics()

    private fun scheduler() =
        RentalsSchedulerViewModel(repository, preferences, navigation, analytics, InlineContext)

    /**
     * Calls idle() before reading state.value; every read of the scheduler's state in this class
     * goes through here.
     */
    private fun RentalsSchedulerViewModel.current(): ScheduleState? { idle(); return state.value }

    @Test fun datesAreGroupedByDayInOfferedOrder() {
        // The dates are offered out of day order: the 10th has 10:00 and 15:00, with the 11th
        // between them. So the expected groups are day 10, with both times in offered order, then
        // day 11.
        repository.dates = listOf("2030-05-10T10:00:00-03:00", "2030-05-11T09:00:00-03:00", "2030-05-10T15:00:00-03:00")
        val vm = scheduler().apply { start(scheduleInfo()) }
        val state = vm.current() as ScheduleState.GoToSelectDateScreen
        assertEquals(listOf("10", "11"), state.schedulerDate.map { it!!.day })
        assertEquals(listOf("2030-05-10T10:00:00-03:00", "2030-05-10T15:00:00-03:00"), state.schedulerDate[0]!!.times)
        assertEquals("05", state.schedulerDate[0]!!.monthNumber)
        // No saved user: the form starts empty with the listing contact's email.
        assertEquals(UserInfo("", "", "ana@example.com", false), state.userInfo)
    }

    @Test fun noDatesAndFailingDatesLeadToTheirScreens() {
        // With no dates set on the fake, starting gives ScheduleDateEmpty. A thrown fetch gives
        // FetchDatesError and is the only case that logs an analytics event, carrying the
        // exception message.
        assertEquals(ScheduleState.ScheduleDateEmpty, scheduler().apply { start(scheduleInfo()) }.current())
        repository.failure = RuntimeException("boom")
        assertEquals(ScheduleState.FetchDatesError, scheduler().apply { start(scheduleInfo()) }.current())
        assertEquals(listOf("OPEN_SCHEDULE_VISIT" to listOf("boom")), analytics.events)
    }

    @Test fun sendAndCancelResults() {
        repository.dates = listOf("2030-05-10T10:00:00-03:00")
        val vm = scheduler().apply { start(scheduleInfo()) }
        val user = UserInfo("11987654321", "12345678901", "a@b.c", true)
        vm.sendSchedule("2030-05-10T10:00:00-03:00", user)
        assertEquals(
            ScheduleState.GoToSchedulerInfo(SendScheduleInfo("2030-05-10T10:00:00-03:00", "Rua A, 10", false, "new-id")),
            vm.current()
        )
        // Cancelling by the id returned from the send gives SuccessCancel; the same two calls are
        // then repeated with the repository failing, to reach the error states.
        vm.onSelectedId("new-id")
        assertEquals(ScheduleState.SuccessCancel, vm.current())
        repository.failure = RuntimeException("x")
        vm.sendSchedule("2030-05-10T10:00:00-03:00", user)
        assertEquals(ScheduleState.SendSchedulerError, vm.current())
        vm.onSelectedId("new-id")
        assertEquals(ScheduleState.CancelError, vm.current())
    }

    @Test fun cardFollowsLoginAndTheUsersVisit() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val vm = RentalsCardViewModel(repository, preferences, navigation, InlineContext)
        // Logged out, a refresh gives UserNotLogged and a click opens the login route instead of
        // loading a visit.
        preferences.logged = false
        vm.refreshSchedule("listing-1")
        assertEquals(CardState.UserNotLogged, vm.cardState.value)
        vm.onScheduleClick(context)
        assertEquals(listOf("login"), navigation.opened)

        preferences.logged = true
        // Logged in with a saved visit, the card shows UserScheduleState(true), and a click
        // publishes the visit as ScheduleDataLoaded.
        repository.schedule = "42" to "2030-05-10T10:00:00-03:00"
        vm.refreshSchedule("listing-1")
        assertEquals(CardState.UserScheduleState(true), vm.cardState.value)
        vm.onScheduleClick(context)
        assertEquals(CardState.ScheduleDataLoaded("42" to "2030-05-10T10:00:00-03:00"), vm.cardState.value)

        // A failing lookup is shown as no visit, UserScheduleState(false), not as an error state.
        repository.failure = RuntimeException("x")
        vm.refreshSchedule("listing-1")
        assertEquals(CardState.UserScheduleState(false), vm.cardState.value)
    }
}
