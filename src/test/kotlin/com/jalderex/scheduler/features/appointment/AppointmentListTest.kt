/*
 * Robolectric tests of the appointment list. Two tests drive AppointmentViewModel against
 * SchedulerTestServer's mock web server and check the request it sends and the state it ends in.
 * The third lays out AppointmentAdapter rows in a RecyclerView and checks their status labels,
 * buttons, strike-through, rebinding and the cancel callback. The server starts before each test
 * and stops after it, so every test gets an empty response queue.
 */
package com.jalderex.scheduler.features.appointment

import android.graphics.Paint
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonParser
import com.jalderex.R
import com.jalderex.scheduler.SchedulerTestServer
import com.jalderex.scheduler.ViewModelFactory
import com.jalderex.scheduler.data.model.RoleType
import com.jalderex.scheduler.data.model.StatusType
import com.jalderex.scheduler.features.appointment.model.AppointmentItem
import com.jalderex.scheduler.features.appointment.model.AppointmentType
import com.jalderex.scheduler.features.appointment.ui.AppointmentAdapter
import com.jalderex.scheduler.features.appointment.ui.AppointmentViewHolder
import com.jalderex.scheduler.features.appointment.viewModel.AppointmentViewModel
import com.jalderex.scheduler.idleMain
import okhttp3.mockwebserver.MockResponse
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppointmentListTest {

    private val test = SchedulerTestServer()

    @Before
    fun setUp() = test.start()

    @After
    fun tearDown() = test.stop()

    /**
     * Each call builds a new view model from the application context.
     */
    private fun viewModel() = ViewModelFactory.obtain(ApplicationProvider.getApplicationContext())
        .create(AppointmentViewModel::class.java)

    /**
     * Builds one appointment's JSON, with only id, date and status varying. The first test's
     * expectations come from these fixed fields: visitorName and contactName give "Ana com Pedro",
     * street and number give "Rua A, 12", externalId is "E" plus the id, 1000.0 gives the
     * formatted price, and ownerId u1 matches the loading user, so isMine is true.
     */
    private fun appointment(id: String, date: String, status: String) = """{"id":"$id","listingId":"L1","externalId":"E$id",
        "odinId":"P1","datetime":"$date","account":{},"pricingInfos":[],
        "address":{"street":"Rua A","streetNumber":"12","neighborhood":"Centro"},"medias":[],"participants":[],
        "status":"$status","visitorName":"Ana","contactName":"Pedro","addressCoordinates":{"lat":-23.5,"lon":-46.6},
        "listingPrice":1000.0,"ownerId":"u1"}"""

    @Test
    fun loadsTheUsersPendingAppointments() {
        // Of the three, A2 is already confirmed and A3 is scheduled in the past. Only A1,
        // scheduled in the future, is expected in the pending list.
        test.server.enqueue(MockResponse().setBody("[" + listOf(
            appointment("A1", "2090-01-01T10:00:00Z", "SCHEDULED"),
            appointment("A2", "2090-01-01T11:00:00Z", "CONFIRMED"),
            appointment("A3", "2000-01-01T10:00:00Z", "SCHEDULED")
        ).joinToString(",") + "]"))
        val viewModel = viewModel()

        // The role's display value becomes the path segment "consumer", followed by the user id.
        viewModel.load("u1", RoleType.CONSUMER.display, AppointmentType.PENDING)
        // Runs pending main-thread work so the state has been set before it is read.
        idleMain()

        assertEquals("/appointment/consumer/u1", test.server.takeRequest().path)
        val item = (viewModel.state.value as AppointmentState.Data).data.single()
        assertEquals(
            listOf("A1", "Ana com Pedro", "Rua A, 12", "EA1", "R$ 1.000,00", true, -23.5 to -46.6),
            listOf(item.id, item.name, item.address, item.externalCode, item.price.replace('\u00A0', ' '), item.isMine, item.coordinates)
        )
    }

    @Test
    fun brokerConfirmationSendsBrokerFields() {
        test.server.enqueue(MockResponse())
        val viewModel = viewModel()

        viewModel.confirm("A1", RoleType.BROKER, "b1", "Bia", 0)
        idleMain()

        val request = test.server.takeRequest()
        assertEquals("/appointment/A1/confirm", request.path)
        // Re-serialising through JsonParser ignores whitespace in the body, but key order still
        // counts. Only brokerId and brokerName may appear.
        assertEquals("""{"brokerId":"b1","brokerName":"Bia"}""", JsonParser.parseString(request.body.readUtf8()).toString())
        assertEquals(AppointmentState.Confirmed("A1"), viewModel.state.value)
    }

    @Test
    fun rowsShowStatusAndHandCancelToTheHost() {
        // The two rows differ in id, address, code, isMine and status. The first is scheduled and
        // the second canceled.
        val items = listOf(
            AppointmentItem("A1", "L1", "", "n", "d", "Rua A", null to null, "E1", "p", false, StatusType.SCHEDULED),
            AppointmentItem("A2", "L1", "", "n", "d", "Rua B", null to null, "E2", "p", true, StatusType.CANCELED)
        )
        val cancelled = mutableListOf<AppointmentItem>()
        val listener = object : AppointmentAdapter.AppointmentListAdapterListener {
            override fun onAppointmentCancel(item: AppointmentItem) { cancelled += item }
            override fun onAppointmentConfirm(item: AppointmentItem) = Unit
            override fun onItemSelected(item: AppointmentItem, position: Int) = Unit
        }
        // The theme is set before setup so the row layouts resolve their themed attributes.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java)
            .also { it.get().setTheme(R.style.SchedulerTheme) }.setup().get()
        val list = RecyclerView(activity).apply {
            layoutManager = LinearLayoutManager(activity)
            adapter = AppointmentAdapter(items, listener)
        }
        activity.setContentView(list)
        // A fixed measure and layout make the RecyclerView create both rows. Without them,
        // getChildAt returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)

        val scheduled = list.getChildAt(0)
        val canceled = list.getChildAt(1)
        // A scheduled row shows the waiting label and the confirm button. A canceled row shows its
        // label, hides cancel and strikes through the address.
        assertEquals("Aguardando confirmação", scheduled.findViewById<TextView>(R.id.tvStatusDescription)!!.text)
        assertEquals(View.VISIBLE, scheduled.findViewById<View>(R.id.confirmButton)!!.visibility)
        assertEquals("Cancelada", canceled.findViewById<TextView>(R.id.tvStatusDescription)!!.text)
        assertEquals(View.GONE, canceled.findViewById<View>(R.id.cancelButton)!!.visibility)
        assertTrue(canceled.findViewById<TextView>(R.id.tvBrokerAddress)!!.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG != 0)

        // the canceled row, recycled for a completed visit, keeps none of its label
        (list.getChildViewHolder(canceled) as AppointmentViewHolder).bind(items[1].copy(status = StatusType.COMPLETED))
        assertEquals("", canceled.findViewById<TextView>(R.id.tvStatusDescription)!!.text.toString())

        // The click reports the item once to the listener and shows the loading view on that same
        // row.
        scheduled.findViewById<View>(R.id.cancelButton)!!.performClick()
        assertEquals(listOf(items[0]), cancelled)
        assertEquals(View.VISIBLE, scheduled.findViewById<View>(R.id.itemLoadingView)!!.visibility)
    }
}
