/*
 * Runs the slot picker inside HostActivity, which starts the scheduler in its container, against a
 * slots list served by the local server. setUp fixes the user and listing before any launch,
 * because the slot request path and the ScheduleItem built on a slot click use them. The tests
 * check the day and slot lists, the item sent to ConfirmationActivity, the listener events, and
 * the empty and error states.
 */
package com.jalderex.scheduler.features.schedule

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jalderex.R
import com.jalderex.scheduler.HostActivity
import com.jalderex.scheduler.Scheduler
import com.jalderex.scheduler.SchedulerTestServer
import com.jalderex.scheduler.data.model.RoleType
import com.jalderex.scheduler.data.model.User
import com.jalderex.scheduler.features.confirmation.ui.ConfirmationActivity
import com.jalderex.scheduler.features.schedule.model.ScheduleItem
import com.jalderex.scheduler.idleMain
import com.jalderex.scheduler.view
import okhttp3.mockwebserver.MockResponse
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.text.SimpleDateFormat
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class ScheduleFragmentTest {

    private val test = SchedulerTestServer()

    @Before
    fun setUp() {
        test.start()
        Scheduler.setUser(User("u1", "Ana", RoleType.CONSUMER))
        Scheduler.setListing("L1", "P1")
    }

    @After
    fun tearDown() = test.stop()

    /**
     * Queues the response first, because the slots request is made during launch.
     */
    private fun launch(body: String, code: Int = 200): Activity {
        test.server.enqueue(MockResponse().setResponseCode(code).setBody(body))
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        idleMain()
        return activity
    }

    /**
     * Reads each visible row's time text, or its day-of-month text when the row has no time view;
     * first() throws on a row that has neither.
     */
    private fun View.texts(): List<String> = (this as RecyclerView).let { rv ->
        (0 until rv.childCount).map { i ->
            val row = rv.getChildAt(i)
            listOf(R.id.time, R.id.dateDayOfMonth).mapNotNull { row.findViewById<TextView>(it)?.text?.toString() }.first()
        }
    }

    @Test
    fun picksDayAndFreeSlotAndOpensConfirmation() {
        val activity = launch(
            """[{"date":"2030-03-05T00:00:00Z","slots":[{"time":"9:30","available":true},{"time":"10:00","available":false}]},
               {"date":"2030-03-06T00:00:00Z","slots":[{"time":"14:00","available":true}]}]"""
        )
        assertEquals("/appointment/slots/listing/L1", test.server.takeRequest().path)

        val dates = activity.view(R.id.dateRecyclerView)
        val slots = activity.view(R.id.slotRecyclerView)
        assertEquals(View.VISIBLE, activity.view(R.id.contentViewGroup).visibility)
        // Day rows show the day of month without padding, while the 9:30 slot is listed as 09:30.
        assertEquals(listOf("5", "6"), dates.texts())
        // the first day is picked at once and only its free slot is listed
        assertEquals(listOf("09:30"), slots.texts())

        (slots as RecyclerView).getChildAt(0).performClick()

        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(ConfirmationActivity::class.java.name, started.intent.component!!.className)
        val item = started.intent.getParcelableExtra<ScheduleItem>("EXTRA_SCHEDULE")!!
        // The expected date is the day parsed as midnight UTC plus 9 h 30 min, which is 34,200,000
        // ms, taken from the 9:30 slot.
        val day = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssX", Locale.US).parse("2030-03-05T00:00:00Z")!!
        assertEquals(ScheduleItem("L1", "u1", "Ana", "P1", java.util.Date(day.time + 9 * 3600_000L + 30 * 60_000L)), item)
        assertEquals(listOf("Schedule"), test.listener.views.map { it.screen })
        // Only a slot was clicked, yet a date touch is expected before the time touch.
        assertEquals(listOf("date", "time"), test.listener.touches.map { it.button })

        // a booked visit closes the host screen
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, null)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun otherDayShowsItsSlots() {
        val activity = launch(
            """[{"date":"2030-03-05T00:00:00Z","slots":[{"time":"9:30","available":true}]},
               {"date":"2030-03-06T00:00:00Z","slots":[{"time":"14:00","available":true},{"time":"15:00","available":true}]}]"""
        )
        (activity.view(R.id.dateRecyclerView) as RecyclerView).getChildAt(1).performClick()
        idleMain()
        // Clicking the second day replaces the slot list with that day's two slots.
        assertEquals(listOf("14:00", "15:00"), activity.view(R.id.slotRecyclerView).texts())
    }

    @Test
    fun emptyScheduleShowsEmptyView() {
        val activity = launch("[]")
        assertEquals(View.VISIBLE, activity.view(R.id.emptyViewGroup).visibility)
        assertEquals(View.GONE, activity.view(R.id.contentViewGroup).visibility)
    }

    @Test
    fun serverErrorGoesToHostWithRetry() {
        launch("", code = 500)
        val (message, retry) = test.listener.errors.single()
        // The failed request reaches the host through the listener's onError, with the HTTP status
        // text and a retry. Because io work runs on the trampoline, the retried request is made
        // before retry returns.
        assertEquals("HTTP 500 Server Error", message)

        test.server.enqueue(MockResponse().setBody("[]"))
        retry!!()
        assertEquals(2, test.server.requestCount)
    }
}
