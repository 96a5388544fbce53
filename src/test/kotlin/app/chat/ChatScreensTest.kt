/*
 * Drives the chat list and conversation screens under Robolectric against the seeded Firestore
 * store. It checks what they show, what they write back and which events reach Chat.listener.
 * clickFirstChat hosts ChatListFragment for u1, checks the first row and returns the intent that
 * the row's click starts. open launches MessagesActivity with that intent and idles the main
 * looper so pending loads land. The listener set in setUp records every reported event in one
 * ordered list, which the tests read from both ends.
 */
package app.chat

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.chat.list.ChatListFragment
import android.content.Intent
import com.jalderex.chat.features.chats.ui.models.ChatItem
import com.google.firebase.firestore.FirebaseFirestore
import com.jalderex.chat.Chat
import com.jalderex.chat.R
import com.jalderex.chat.features.messages.ui.EventProperties
import com.jalderex.chat.features.messages.ui.MessagesActivity
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class ChatScreensTest {

    private lateinit var firestore: FirebaseFirestore
    private val events = mutableListOf<Any>()

    @Before
    fun setUp() {
        // Io work runs on the calling thread, so store reads finish inside the idle calls.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        firestore = ChatTestData.seed()
        // Each callback appends to the same list, so the view report, send reports and listing
        // clicks keep the order they happened in.
        Chat.listener = object : Chat.Listener {
            override fun onMessageView(properties: EventProperties.Chat) { events += properties }
            override fun onMessageSent(properties: EventProperties.Message) { events += properties }
            override fun onListingClicked(listingId: String) { events += listingId }
        }
    }

    @After
    fun tearDown() {
        RxJavaPlugins.reset()
        // Clearing the static listener stops later tests from appending to this instance's list.
        Chat.listener = null
    }

    /**
     * Runs every task queued on the main looper, delivering posted results and view updates.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Collects the text of every TextView under a view, depth first, so a row can be checked
     * without knowing its layout.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    // The list shows the customer's hub; a click asks for the conversation screen.
    private fun clickFirstChat(): Intent {
        // The theme is set in also, before setup creates the activity, so the fragment's views
        // inflate with ChatTheme attributes.
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).also { it.get().setTheme(R.style.ChatTheme) }.setup().get()
        // commitNow attaches the fragment at once; the idle that follows lets its hub list reach
        // the RecyclerView.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, ChatListFragment.newInstance("u1")).commitNow()
        idle()
        val row = host.findViewById<RecyclerView>(R.id.chatListView)!!.getChildAt(0)
        // The row combines the price, listing title, sender, street, last message and the unread
        // badge of 2 from the seed.
        assertTrue(texts(row).containsAll(listOf("R$ 1.500/mês", "Apartamento", "Imobiliária", "Rua A", "Tenho interesse", "2")))
        row.performClick()
        // Robolectric records the started activity instead of launching it, so the intent can be
        // checked and reused.
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(MessagesActivity::class.java.name, intent.component!!.className)
        return intent
    }

    /**
     * setup runs create, start and resume; the idle lets the conversation's first load reach the
     * views.
     */
    private fun open(intent: Intent) = Robolectric.buildActivity(MessagesActivity::class.java, intent).setup().also { idle() }

    @Test
    fun listOpensConversationThatShowsAndSendsMessages() {
        val activity = open(clickFirstChat()).get()
        // The action bar shows the other participant; the header joins the listing title and the
        // formatted price.
        assertEquals("Imobiliária", activity.supportActionBar!!.title)
        assertEquals("Apartamento - R$ 1.500/mês", activity.findViewById<TextView>(R.id.titleView)!!.text.toString())
        val content = activity.findViewById<RecyclerView>(R.id.contentView)!!
        assertTrue(texts(content).containsAll(listOf("Olá", "Tenho interesse")))
        // Opening marks the hub read and reports the view with the unread count it had.
        val participants = firestore.collection("hubs").document("hub1").get().result.data!!["participants"] as Map<*, *>
        // Firestore returns whole numbers as Long, hence 0L for the reset unread count.
        assertEquals(0L, (participants["u1"] as Map<*, *>)["unreadMessages"])
        // The first event is the view report, which carries the 2 unread messages from before the
        // reset.
        assertEquals(2, (events.first() as EventProperties.Chat).unreadMessages)

        activity.findViewById<TextView>(R.id.inputView)!!.text = "Quando posso visitar?"
        activity.findViewById<View>(R.id.sendView)!!.performClick()
        idle()
        // Two seeded messages plus the one just sent.
        assertEquals(3, firestore.collection("hubs").document("hub1").collection("messages").get().result.size())
        val sent = events.last() as EventProperties.Message
        assertEquals("Quando posso visitar?", sent.message)
        // The last message is the newest one from the other side.
        assertEquals("Olá", sent.lastMessage)
        assertTrue(texts(content).contains("Quando posso visitar?"))
        // After a send, the input field is emptied.
        assertEquals("", activity.findViewById<TextView>(R.id.inputView)!!.text.toString())

        activity.findViewById<View>(R.id.headerViewGroup)!!.performClick()
        // Clicking the listing header reports the listing id L1 from the seed.
        assertEquals("L1", events.last())
    }

    @Test
    fun conversationKeepsFollowingNewMessagesAfterPauseAndResume() {
        val controller = open(clickFirstChat())
        // The message written after this pause and resume is still expected on screen, so the live
        // listening must survive the cycle.
        controller.pause().resume()
        idle()
        // m3 is dated now, after both seeded messages, and comes from p1.
        firestore.collection("hubs").document("hub1").collection("messages").document("m3")
            .set(mapOf("createdAt" to Date(), "data" to mapOf("message" to "Pode ser amanhã"), "from" to "p1"))
        idle()
        assertTrue(texts(controller.get().findViewById<RecyclerView>(R.id.contentView)!!).contains("Pode ser amanhã"))
        // Recreating the screen keeps one conversation.
        controller.recreate()
        idle()
        // After recreate, exactly one fragment is attached to the new activity.
        assertEquals(1, controller.get().supportFragmentManager.fragments.size)
    }

    @Test
    fun sendingToAMissingHubShowsRetryAndAddsNothing() {
        val intent = clickFirstChat()
        // getParcelableExtra without a class argument is deprecated on newer APIs, hence the
        // suppression.
        @Suppress("DEPRECATION")
        val item = intent.getParcelableExtra<ChatItem>("EXTRA_CHAT_ITEM")!!
        // The same item, but with an id that names no hub in the store.
        val activity = open(Intent(intent).putExtra("EXTRA_CHAT_ITEM", item.copy(id = "missing"))).get()
        activity.findViewById<TextView>(R.id.inputView)!!.text = "Oi"
        activity.findViewById<View>(R.id.sendView)!!.performClick()
        idle()
        val snackbar = activity.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)!!
        // The send fails, so a snackbar shows the chat error text with a retry action.
        assertEquals(activity.getString(R.string.chat_error_message), snackbar.text.toString())
        assertEquals(activity.getString(R.string.retry), activity.findViewById<TextView>(com.google.android.material.R.id.snackbar_action)!!.text.toString())
        // Nothing was written under the missing hub's messages.
        assertEquals(0, firestore.collection("hubs").document("missing").collection("messages").get().result.size())
    }
}
