/*
 * Renders the ScheduleButton composable inside a bare activity and checks what happens when it is
 * clicked. Koin holds the library module plus a host module backed by a fake repository that
 * already has a visit. Clicking the button must start RentalsSchedulerActivity exactly once, with
 * that visit in the intent.
 */
package com.jalderex.rentalsscheduler

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.mutableStateOf
import androidx.core.content.IntentCompat
import com.jalderex.rentalsscheduler.di.rentalsSchedulerModule
import com.jalderex.rentalsscheduler.models.ScheduleInfo
import com.jalderex.rentalsscheduler.ui.RentalsSchedulerActivity
import com.jalderex.rentalsscheduler.ui.ScheduleButton
import com.project.vivareal.rentalsscheduler.TransactionButtonsProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ScheduleButtonTest {
    /**
     * startKoin fails while a Koin application is already running, so each test stops it
     * afterwards.
     */
    @After fun tearDown() { stopKoin() }

    @Test fun userWithAVisitOpensTheSchedulerOnceWithIt() {
        val repository = FakeSchedulerRepository().apply { schedule = "42" to "2030-05-10T10:00:00-03:00" }
        startKoin { modules(rentalsSchedulerModule, hostModule(repository)) }
        meetTestKoin()
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            ScheduleButton(
                scheduleInfo = mutableStateOf(scheduleInfo()),
                shouldLoadScheduleInfo = mutableStateOf(false),
                resourceProvider = TransactionButtonsProvider()
            )
        }
        // A saved visit turns the button label into the view-details text.
        assertTrue(activity.semanticsRoot().texts().contains("Ver detalhes do agendamento"))

        activity.click("Ver detalhes do agendamento")
        activity.semanticsRoot()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(RentalsSchedulerActivity::class.java.name, started.component!!.className)
        // The started intent carries a parcelable ScheduleInfo under SCHEDULE_INFO, whose id and
        // date match the fake's saved pair.
        val info = IntentCompat.getParcelableExtra(started, "SCHEDULE_INFO", ScheduleInfo::class.java)!!
        assertEquals("42", info.id)
        assertEquals("2030-05-10T10:00:00-03:00", info.date)
        // No second activity is queued, so one click starts the scheduler only once.
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
