/*
 * Launches ConfirmationActivity with a ScheduleItem extra against the local server. It checks the
 * booking request, the activity result and the listener callbacks, and how the screen behaves on
 * failure, pause and resume, back and recreation. Each test queues the server response before the
 * action that sends the request.
 */
package com.jalderex.scheduler.features.confirmation

import android.app.Activity
import android.content.Intent
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.jalderex.R
import com.jalderex.scheduler.SchedulerTestServer
import com.jalderex.scheduler.features.confirmation.ui.ConfirmationActivity
import com.jalderex.scheduler.features.schedule.model.ScheduleItem
import com.jalderex.scheduler.idleMain
import com.jalderex.scheduler.view
import com.google.gson.JsonParser
import io.reactivex.plugins.RxJavaPlugins
import okhttp3.mockwebserver.MockResponse
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class ConfirmationActivityTest {

    private val test = SchedulerTestServer()
    private val item = ScheduleItem("L1", "u1", "Ana", "P1", Date(1_900_000_000_000L))

    @Before
    fun setUp() = test.start()

    @After
    fun tearDown() = test.stop()

    private fun launch(): ConfirmationActivity {
        val intent = Intent(ApplicationProvider.getApplicationContext(), ConfirmationActivity::class.java)
            .putExtra("EXTRA_SCHEDULE", item)
        // idleMain lets work posted during start-up finish before the test inspects the activity.
        return Robolectric.buildActivity(ConfirmationActivity::class.java, intent).setup().get().also { idleMain() }
    }

    @Test
    fun confirmSendsBookingAndReturnsOk() {
        test.server.enqueue(MockResponse().setResponseCode(201))
        val activity = launch()
        assertTrue((activity.view(R.id.dateTextView) as TextView).text.isNotBlank())

        activity.view(R.id.confirmButton).performClick()
        idleMain()

        val request = test.server.takeRequest()
        // The expected request is POST /appointment with a JSON body. The body copies the item's
        // listing, user, name and publisher fields, and formats the date as yyyy-MM-ddTHH:mm:ss
        // followed by a four-digit offset such as +0000.
        assertEquals("POST /appointment", "${request.method} ${request.path}")
        val body = JsonParser.parseString(request.body.readUtf8()).asJsonObject
        assertEquals(listOf("L1", "u1", "Ana", "P1"), listOf("listingId", "userId", "userName", "publisherId").map { body[it].asString })
        assertTrue(body["date"].asString.matches(Regex("""\d{4}-\d\d-\d\dT\d\d:\d\d:\d\d[+-]\d{4}""")))
        // On success the activity sets RESULT_OK and finishes. The listener sees one onSchedule,
        // one view event for the Confirmation screen and one schedule touch.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertTrue(activity.isFinishing)
        assertEquals(1, test.listener.scheduled)
        assertEquals(listOf("Confirmation"), test.listener.views.map { it.screen })
        assertEquals("schedule", test.listener.touches.single().button)
    }

    @Test
    fun failedBookingStaysOpenAndRetrySendsAgain() {
        test.server.enqueue(MockResponse().setResponseCode(500))
        val activity = launch()
        activity.view(R.id.confirmButton).performClick()
        idleMain()

        // A 500 keeps the screen open with the button enabled and no onSchedule. The retry stored
        // by the listener then sends the booking again, for two requests in all.
        assertFalse(activity.isFinishing)
        assertTrue(activity.view(R.id.confirmButton).isEnabled)
        assertEquals(0, test.listener.scheduled)
        test.server.enqueue(MockResponse().setResponseCode(201))
        test.listener.errors.single().second!!()
        idleMain()
        assertEquals(2, test.server.requestCount)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun confirmAfterPauseAndResumeIsStillSent() {
        test.server.enqueue(MockResponse().setResponseCode(201))
        val controller = Robolectric.buildActivity(
            ConfirmationActivity::class.java,
            Intent(ApplicationProvider.getApplicationContext(), ConfirmationActivity::class.java).putExtra("EXTRA_SCHEDULE", item)
        ).setup()
        controller.pause().resume()
        // the request runs on a real io thread here, as in the app
        RxJavaPlugins.setIoSchedulerHandler(null)
        controller.get().view(R.id.confirmButton).performClick()
        val deadline = System.currentTimeMillis() + 5_000
        while (!controller.get().isFinishing && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            idleMain()
        }
        // Exactly one request means that pausing and resuming neither dropped nor repeated the
        // booking.
        assertEquals(1, test.server.requestCount)
        assertTrue(controller.get().isFinishing)
    }

    @Test
    fun backReportsAbort() {
        val activity = launch()
        // Back reports an abort touch and finishes the activity.
        activity.onBackPressed()
        assertEquals("abort", test.listener.touches.single().button)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun recreationKeepsOneConfirmationScreen() {
        val controller = Robolectric.buildActivity(
            ConfirmationActivity::class.java,
            Intent(ApplicationProvider.getApplicationContext(), ConfirmationActivity::class.java).putExtra("EXTRA_SCHEDULE", item)
        ).setup()
        controller.recreate()
        // After recreate the fragment manager still holds a single fragment, so the screen is not
        // added twice.
        assertEquals(1, controller.get().supportFragmentManager.fragments.size)
    }
}
