/*
 * Opens DetailActivity for an AppointmentItem and serves the full appointment from APPOINTMENT on
 * the local server. It checks the shown details, the two-step cancel, the cancel retry and the map
 * chooser. launch always queues that response first, so the GET for /appointment/A1 is the first
 * recorded request in every test. Later takeRequest calls must skip past it.
 */
package com.jalderex.scheduler.features.detail

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.jalderex.R
import com.jalderex.scheduler.SchedulerTestServer
import com.jalderex.scheduler.data.model.StatusType
import com.jalderex.scheduler.features.appointment.model.AppointmentItem
import com.jalderex.scheduler.features.detail.ui.DetailActivity
import com.jalderex.scheduler.idleMain
import com.jalderex.scheduler.view
import okhttp3.mockwebserver.MockResponse
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DetailActivityTest {

    private val test = SchedulerTestServer()
    private val item = AppointmentItem(
        "A1", "L1", "", "Ana com Pedro", "05 mar, 10:00hs", "Rua A, 12", -23.5 to -46.6,
        "E1", "R$ 1.000,00", false, StatusType.SCHEDULED
    )

    @Before
    fun setUp() = test.start()

    @After
    fun tearDown() = test.stop()

    private fun launch(): DetailActivity {
        test.server.enqueue(MockResponse().setBody(APPOINTMENT))
        val intent = Intent(ApplicationProvider.getApplicationContext(), DetailActivity::class.java)
            .putExtra("EXTRA_APPOINTMENT", item)
        return Robolectric.buildActivity(DetailActivity::class.java, intent).setup().get().also { idleMain() }
    }

    private fun DetailActivity.text(id: Int) = (view(id) as TextView).text.toString()

    @Test
    fun showsLoadedAppointment() {
        val activity = launch()
        assertEquals("/appointment/A1", test.server.takeRequest().path)
        // The names come from the response's participants by role. The broker field is expected to
        // show the OWNER participant's name. The expected time text equals the response's
        // updatedAt value.
        assertEquals(
            listOf("Rua A, 12", "Centro", "05/03 10:00", "Ana", "Pedro", "Olga"),
            listOf(R.id.address, R.id.neighbor, R.id.time, R.id.consumerName, R.id.publisherName, R.id.brokerName).map { activity.text(it) }
        )
        assertEquals("Detail", test.listener.views.single().screen)
    }

    @Test
    fun cancelIsSentOnlyAfterTheUserConfirms() {
        val activity = launch()
        // The cancel button only opens the sheet tagged Cancel: the request count stays at one,
        // the initial GET, and the screen stays open.
        activity.view(R.id.cancelButton).performClick()
        idleMain()
        assertEquals(1, test.server.requestCount)
        assertFalse(activity.isFinishing)

        test.server.enqueue(MockResponse())
        val sheet = activity.supportFragmentManager.findFragmentByTag("Cancel")!!
        sheet.requireView().findViewById<android.view.View>(R.id.cancelConfirmButton)!!.performClick()
        idleMain()

        // Drops the initial GET so that the next request read is the cancel.
        test.server.takeRequest()
        assertEquals("POST /appointment/A1/cancel", test.server.takeRequest().let { "${it.method} ${it.path}" })
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // The result carries the same AppointmentItem back under EXTRA_APPOINTMENT.
        assertEquals(item, shadowOf(activity).resultIntent.getParcelableExtra<AppointmentItem>("EXTRA_APPOINTMENT"))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun failedCancelRetriesTheCancel() {
        val activity = launch()
        test.server.enqueue(MockResponse().setResponseCode(500))
        // Calls the sheet callback directly instead of pressing the button, with a 500 queued so
        // that the first cancel fails.
        activity.onBottomSheetConfirmed(item)
        idleMain()
        assertFalse(activity.isFinishing)

        test.server.enqueue(MockResponse())
        test.listener.errors.single().second!!()
        idleMain()
        // The recorded requests are, in order: the GET, the failed cancel, then the retried
        // cancel, which is the one checked.
        test.server.takeRequest()
        test.server.takeRequest()
        assertEquals("/appointment/A1/cancel", test.server.takeRequest().path)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun mapOpensGeoChooser() {
        val activity = launch()
        activity.view(R.id.mapButton).performClick()
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val geo = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The expected geo URI for the item's point (-23.5, -46.6) is geo:-23.5,-46.6?q= followed
        // by the encoded text -23.5,-46.6(Rua A, 12). This labels the point with the address.
        assertEquals(Uri.parse("geo:-23.5,-46.6?q=" + Uri.encode("-23.5,-46.6(Rua A, 12)")), geo.data)
        assertNotNull(test.listener.touches.single { it.button == "map" })
    }

    companion object {
        /**
         * Server body for appointment A1: one indoor media entry, three participants with
         * PUBLISHER, CONSUMER and OWNER roles, and status SCHEDULED.
         */
        const val APPOINTMENT = """{"id":"A1","listingId":"L1","externalId":"E1","odinId":"P1",
            "datetime":"2030-03-05T10:00:00Z","account":{},"pricingInfos":[],
            "address":{"street":"Rua A","streetNumber":"12","neighborhood":"Centro"},
            "medias":[{"tag":"INDOOR_1","thumbnail":""}],
            "participants":[{"role":"PUBLISHER","user":{"id":"p","name":"Pedro","role":"BROKER"}},
              {"role":"CONSUMER","user":{"id":"u1","name":"Ana","role":"CONSUMER"}},
              {"role":"OWNER","user":{"id":"o","name":"Olga","role":"CONSUMER"}}],
            "status":"SCHEDULED","updatedAt":"05/03 10:00"}"""
    }
}
