/*
 * Checks how Firestore chat data becomes app models, with the io scheduler made synchronous so the
 * data source's streams can be read with blocking calls. Each test seeds a fresh store through
 * ChatTestData and reads hub1 through FirestoreDataSource. It then either maps the hub with
 * ChatItem.from for user u1, or pages through older messages with ConversationViewModel while
 * collecting every state the view model posts.
 */
package app.chat

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.chat.data.FirestoreDataSource
import app.chat.messages.MessagesViewState
import app.chat.messages.viewmodel.ConversationViewModel
import com.jalderex.chat.data.models.BusinessType
import com.jalderex.chat.data.models.MessageType
import com.jalderex.chat.data.models.Participant
import com.jalderex.chat.data.models.Pricing
import com.jalderex.chat.data.models.Role
import com.jalderex.chat.features.chats.ui.models.ChatItem
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class ChatDataRulesTest {

    @Before
    fun setUp() {
        // Trampoline runs io-scheduled work on the calling thread, so blockingFirst and
        // blockingGet below return without waiting on another thread.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
    }

    @After
    fun tearDown() = RxJavaPlugins.reset()

    @Test
    fun hubBecomesChatItemWithPriceSenderAndBadge() {
        val firestore = ChatTestData.seed()
        // u1 is a participant of hub1 only, so the first emitted list holds exactly one hub;
        // single fails on zero or several.
        val info = FirestoreDataSource(firestore).getMessages("u1").blockingFirst().single()
        val item = ChatItem.from(info, "u1")
        // The rental's 1500 gains a thousands dot and the monthly suffix; sender is the other
        // participant's name, and me is u1's own name.
        assertEquals("R$ 1.500/mês", item.price)
        assertEquals("Imobiliária", item.sender)
        assertEquals("Ana", item.me)
        // u1's seeded unreadMessages of 2 comes back as text.
        assertEquals("2", item.unreadMessages)
        assertEquals("lead1", item.leadId)
        // Dates travel through Date.toString, so they keep whole seconds.
        assertEquals(ChatTestData.newer.time / 1000, item.dateTime.time / 1000)
        // Others' names are joined; a sale shows no "/mês"; no unread count gives no badge text.
        val sale = info.copy(
            participants = info.participants + ("p2" to Participant(name = "Corretor")) + ("u1" to Participant(name = "Ana")),
            listing = info.listing.mapValues { it.value.copy(pricingInfos = listOf(Pricing(BusinessType.UNKNOWN, price = "350000"))) }
        )
        // Adding p2 leaves two other participants, joined in map order; u1 never appears in
        // sender.
        val saleItem = ChatItem.from(sale, "u1")
        assertEquals("Imobiliária, Corretor", saleItem.sender)
        assertEquals("R$ 350.000", saleItem.price)
        // The pair for u1 replaces the seeded entry with a Participant built from a name only, so
        // the seeded count of 2 is gone.
        assertEquals("", saleItem.unreadMessages)
        val noPrice = info.copy(listing = info.listing.mapValues { it.value.copy(pricingInfos = emptyList()) })
        // An empty pricingInfos list gives an empty price string rather than a failure.
        assertEquals("", ChatItem.from(noPrice, "u1").price)
        // Hubs the participant is not in are not listed.
        assertEquals(0, FirestoreDataSource(firestore).getMessages("someone-else").blockingFirst().size)
    }

    @Test
    fun messageWithoutRoleOrTypeGetsModelDefaults() {
        val firestore = ChatTestData.seed()
        // A null cursor with a limit of 1 returns only the newest message of hub1, which is m2 at
        // newer.
        val message = FirestoreDataSource(firestore).getPreviousMessages("hub1", null, 1).blockingGet().single()
        assertEquals("m2", message.documentId)
        // m2 is seeded without a role field, so the decoded message carries a default-constructed
        // Role.
        assertEquals(Role(), message.role)
        assertEquals(MessageType.MESSAGE, message.type)
        assertEquals("Tenho interesse", message.data!!.message)
    }

    @Test
    fun olderMessagesComeInPagesUntilNoneAreLeft() {
        val firestore = ChatTestData.seed()
        val messages = firestore.collection("hubs").document("hub1").collection("messages")
        // 23 extra messages, the k-th one k+1 minutes before older; all sort before the two seeded
        // ones, and old 22 is the oldest.
        repeat(23) {
            messages.document("old$it").set(mapOf("createdAt" to Date(ChatTestData.older.time - (it + 1) * 60_000L), "data" to mapOf("message" to "old $it"), "from" to "p1"))
        }
        val viewModel = ChatViewModelFactory.getInstance(ApplicationProvider.getApplicationContext<Application>())
            .create(ConversationViewModel::class.java)
        val states = mutableListOf<MessagesViewState>()
        // observeForever needs no lifecycle owner, so every posted state is captured in order.
        viewModel.state.observeForever { states += it }
        // Each call asks for the next page of older messages; idling the main looper delivers its
        // states before the next call.
        repeat(3) {
            viewModel.loadMessages("hub1", "u1")
            shadowOf(Looper.getMainLooper()).idle()
        }
        val pages = states.filterIsInstance<MessagesViewState.MessagesAppended>().map { it.messages }
        // 25 messages in all: the first page takes 20, the second takes the remaining 5, and the
        // third load finds none.
        assertEquals(listOf(20, 5), pages.map { it.size })
        // Pages run newest first, so m2, sent by u1, leads and is marked as mine.
        assertEquals(listOf("Tenho interesse", "Olá"), pages[0].take(2).map { it.message })
        assertEquals(true, pages[0][0].isMine)
        assertEquals("old 22", pages[1].last().message)
        // With nothing left, the third load ends with SectionAdded instead of another
        // MessagesAppended.
        assertEquals(MessagesViewState.SectionAdded, states.last())
    }
}
