/*
 * Launches RentalsSchedulerActivity under Robolectric with the fake host module and drives its
 * Compose screen through the shared semantics helpers. The tests check the shown text and what the
 * fake repository and preferences recorded. Preferences start with a known user whose last flag is
 * false, so a booking can be seen saving it as true. Koin is started inside launch, before the
 * activity is built, and stopped after every test.
 */
package com.jalderex.rentalsscheduler

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.test.core.app.ApplicationProvider
import com.jalderex.rentalsscheduler.di.rentalsSchedulerModule
import com.jalderex.rentalsscheduler.models.UserInfo
import com.jalderex.rentalsscheduler.ui.RentalsSchedulerActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RentalsSchedulerActivityTest {
    private val repository = FakeSchedulerRepository()
    private val preferences = FakeUserPreferences(UserInfo("11987654321", "12345678901", "ana@example.com", false))

    @After fun tearDown() { stopKoin() }

    /**
     * The schedule travels to the activity as an intent extra under SCHEDULE_INFO.
     */
    private fun launch(info: com.jalderex.rentalsscheduler.models.ScheduleInfo): Activity {
        startKoin { modules(rentalsSchedulerModule, hostModule(repository, preferences)) }
        val intent = Intent(ApplicationProvider.getApplicationContext(), RentalsSchedulerActivity::class.java)
            .putExtra(RentalsSchedulerActivity.SCHEDULE_INFO, info)
        return Robolectric.buildActivity(RentalsSchedulerActivity::class.java, intent).setup().get()
    }

    @Test fun newVisitShowsTheFreeDaysAndSlots() {
        // The dates span two days, and only the first day's slots are listed at first. 09:00
        // belongs to the 11th, so it must not appear.
        repository.dates = listOf("2030-05-10T10:00:00-03:00", "2030-05-10T14:30:00-03:00", "2030-05-11T09:00:00-03:00")
        val texts = launch(scheduleInfo()).semanticsRoot().texts()
        assertTrue(texts.toString(), texts.containsAll(listOf("10", "11", "10:00", "14:30", "Agendar visita")))
        assertTrue(texts.toString(), "09:00" !in texts)
    }

    @Test fun aScreenRestoredAfterItsProcessDiedAsksForTheSlotsAgain() {
        val intent = launch(scheduleInfo()).intent
        // A second activity built from the same intent saves its state into the bundle. Creating a
        // third activity from that bundle reproduces a restore after the process died.
        val state = Bundle().also { Robolectric.buildActivity(RentalsSchedulerActivity::class.java, intent).setup().saveInstanceState(it) }
        // Recording the count first lets the test require exactly one more fetch.
        val asked = repository.datesAsked

        // not made visible: a screen left loading spins without end, which the main looper would run forever
        Robolectric.buildActivity(RentalsSchedulerActivity::class.java, intent).create(state).start().resume()
        idle()
        // The restored screen fetches the dates again, exactly once.
        assertEquals(asked + 1, repository.datesAsked)
    }

    @Test fun existingVisitIsShownAndCancelEndsTheFlow() {
        // Giving an id and a date opens the existing visit. Its date is shown as 10/05/2030 with
        // the time 10:00.
        val activity = launch(scheduleInfo(id = "42", date = "2030-05-10T10:00:00-03:00"))
        val texts = activity.semanticsRoot().texts()
        assertTrue(texts.toString(), texts.containsAll(listOf("10/05/2030", "10:00", "Rua A, 10")))
        activity.click("Cancelar")
        assertEquals(listOf("42"), repository.cancelled)
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }

    @Test fun failedCancelShowsTheErrorScreen() {
        val activity = launch(scheduleInfo(id = "42", date = "2030-05-10T10:00:00-03:00"))
        // The failure is set after launch, so loading succeeds and only the cancel call throws.
        repository.failure = IllegalStateException("down")
        activity.click("Cancelar")
        assertTrue(activity.semanticsRoot().texts().contains("Algo deu errado"))
        assertTrue(!activity.isFinishing)
    }

    @Test fun sendingNeedsASlotThenBooksItForTheUser() {
        repository.dates = listOf("2030-05-10T10:00:00-03:00", "2030-05-10T14:30:00-03:00")
        val activity = launch(scheduleInfo())
        activity.click("send-schedule-tag")
        // Sending before a slot is chosen books nothing.
        assertTrue(repository.sent.isEmpty())
        activity.click("14:30")
        activity.click("send-schedule-tag")
        val (info, user) = repository.sent.single()
        // The chosen slot's full timestamp is sent as the visit date.
        assertEquals("2030-05-10T14:30:00-03:00", info.date)
        // The booking uses the stored user with the last flag set to true, and that same user is
        // saved back.
        assertEquals(UserInfo("11987654321", "12345678901", "ana@example.com", true), user)
        assertEquals(user, preferences.user)
        assertTrue(activity.semanticsRoot().texts().contains("Visita agendada!"))
    }
}
