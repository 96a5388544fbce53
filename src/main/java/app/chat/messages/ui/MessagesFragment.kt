/*
 * Shows one conversation as a `messages` list kept newest-first. Live and sent messages are
 * prepended at index 0, while pages fetched by loadMessages are appended at the end, with
 * SectionItem rows added where the formatted day changes. The view model drives the list through
 * renderState, which hands each MessagesViewState to appendMessages, upsertMessages,
 * appendSectionHeader or clearInput. chatItem, participantId and origin are lateinit and filled by
 * readArguments, so reading them before that throws. onResume and onPause start and stop live
 * observation and mark messages read. MessagesScrollListener shares the loadingMore and
 * sectionAdded flags to decide when to request older pages.
 */
package app.chat.messages.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import app.chat.messages.MessagesViewState
import app.chat.messages.viewmodel.ConversationViewModel
import app.chat.ui.ViewModelFragment
import app.chat.util.formatDate
import app.chat.util.formatImageUrl
import app.chat.util.isVisible
import app.chat.util.setVisible
import com.bumptech.glide.Glide
import com.google.android.material.snackbar.Snackbar
import com.jalderex.chat.Chat
import com.jalderex.chat.OriginType
import com.jalderex.chat.R
import com.jalderex.chat.features.chats.ui.models.ChatItem
import com.jalderex.chat.features.messages.ui.EventProperties
import com.jalderex.chat.features.messages.ui.models.BaseMessageItem
import com.jalderex.chat.features.messages.ui.models.MessageItem
import com.jalderex.chat.features.messages.ui.models.SectionItem
import java.util.Date
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView

internal class MessagesFragment : ViewModelFragment<ConversationViewModel, MessagesViewState>(ConversationViewModel::class.java) {

    /**
     * When the list is empty, live observation starts from here: one second (1000 ms) after the
     * chat's dateTime.
     */
    private val initialDate by lazy { Date(chatItem.dateTime.time + 1000) }
    /**
     * This list backs both MessagesAdapter and MessagesScrollListener. Every change to it is
     * followed by the matching adapter notify call for the same positions.
     */
    internal val messages = arrayListOf<BaseMessageItem>()

    /**
     * Created on first use by the scroll listener, which reposts it on sectionView so it runs 3500
     * ms after the latest scroll.
     */
    internal val sectionRunnable by lazy { SectionRunnable(this) }

    internal lateinit var chatItem: ChatItem
    internal lateinit var participantId: String
    internal lateinit var origin: OriginType
    /**
     * Set by appendSectionHeader. After that the scroll listener stops requesting older pages, and
     * nothing in this class clears it.
     */
    internal var sectionAdded = false
    /**
     * Blocks duplicate page requests. The scroll listener sets it before calling loadMessages, and
     * appendMessages or appendSectionHeader clear it.
     */
    internal var loadingMore = false

    /**
     * Each of these getters looks the view up again on every access. requireView throws
     * IllegalStateException if called while the fragment has no view.
     */
    internal val contentView get() = requireView().findViewById<RecyclerView>(R.id.contentView)!!
    internal val inputView get() = requireView().findViewById<EditText>(R.id.inputView)!!
    internal val sendView get() = requireView().findViewById<View>(R.id.sendView)!!
    internal val newMessagesView get() = requireView().findViewById<View>(R.id.newMessagesView)!!
    internal val headerViewGroup get() = requireView().findViewById<View>(R.id.headerViewGroup)!!
    internal val messagesViewGroup get() = requireView().findViewById<ViewGroup>(R.id.messagesViewGroup)!!
    internal val sectionView get() = requireView().findViewById<TextView>(R.id.sectionView)!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.fragment_messages, container, false)

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        viewModel.stopObservingMessages()
        viewModel.markMessagesAsRead(chatItem.id, participantId, chatItem.leadId)
    }

    override fun onResume() {
        super.onResume()
        viewModel.markMessagesAsRead(chatItem.id, participantId, chatItem.leadId)
        // Resumes observation from the newest item's date, so it continues where the list ends.
        // With an empty list, initialDate is used instead.
        viewModel.observeMessages(chatItem.id, participantId, messages.firstOrNull()?.date ?: initialDate)
    }

    override fun setupViews() {
        // This is the first page request. Later pages are requested by MessagesScrollListener with
        // the same chat id and participant.
        viewModel.loadMessages(chatItem.id, participantId)
    }

    override fun bindViews() {
        contentView.run {
            this.adapter = MessagesAdapter(messages)
            this.addOnScrollListener(MessagesScrollListener(this@MessagesFragment))
        }
        inputView.run {
            setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    // Index 0 holds the newest message, so focusing the input jumps to the latest
                    // message.
                    contentView.scrollToPosition(0)
                }
            }
        }
        sendView.run {
            setOnClickListener {
                // Only sendMessage depends on the text being non-empty. notifyMessageSent and
                // clearInput run on every click.
                if (!inputView.text.isNullOrEmpty()) {
                    viewModel.sendMessage(chatItem.id, participantId, chatItem.leadId,
                            chatItem.me, inputView.text.toString())
                }
                // Because the list is newest-first, this is the most recent message from the other
                // participant, or null if none is loaded.
                val lastMessage = messages.firstOrNull { it is MessageItem && !it.isMine } as? MessageItem
                val message = inputView.text.toString()

                notifyMessageSent(message, lastMessage)
                clearInput()
            }
        }
        newMessagesView.run {
            setOnClickListener {
                contentView.smoothScrollToPosition(0)
                newMessagesView.setVisible(false)
            }
        }
        headerViewGroup.setOnClickListener {
            // If Chat.listener is null, the header click does nothing.
            Chat.listener?.onListingClicked(chatItem.listingId)
        }
        with(messagesViewGroup) {
            // Each lookup is nullable, so a layout that lacks one of these views simply skips that
            // field.
            findViewById<TextView>(R.id.priceView)?.text = chatItem.price
            findViewById<TextView>(R.id.unitTypeView)?.text = chatItem.unitType
            findViewById<TextView>(R.id.addressView)?.text = chatItem.address
            findViewById<TextView>(R.id.titleView)?.text = getString(R.string.header_title, chatItem.title, chatItem.price)

            findViewById<ImageView>(R.id.imageView)?.let {
                Glide.with(this).run {
                    load(chatItem.imageUrl.formatImageUrl("fit-in", 500, 500)).into(it)
                }
            }
        }
    }

    /**
     * Inserts at index 0, the newest end, and notifies only that one position instead of
     * refreshing the whole adapter.
     */
    internal fun prependItem(item: BaseMessageItem) {
        messages.add(0, item)
        contentView.adapter?.notifyItemInserted(0)
    }

    /**
     * Reports a sent message to Chat.listener, if one is set. The report carries the chat's
     * listing and publisher ids, the optional position, the origin, the sent text, and the latest
     * message from the other side.
     */
    internal fun notifyMessageSent(message: String, lastMessage: MessageItem?) {
        Chat.listener?.onMessageSent(EventProperties.Message(
                listingId = chatItem.listingId,
                publisherId = chatItem.publisherId,
                position = position,
                unreadMessages = chatItem.unreadMessages?.let {
                    // unreadMessages is a string: null or "" gives 0, and "3" gives 3. Text that
                    // is not an integer makes parseInt throw NumberFormatException.
                    if (it.isNullOrEmpty()) 0 else Integer.parseInt(chatItem.unreadMessages)
                } ?: 0,
                origin = origin,
                message = message,
                time = Date().time,
                lastMessage = lastMessage?.message,
                lastTime = lastMessage?.date?.time))
    }

    internal fun clearInput() {
        inputView.setText("")
        // Re-enables sending. appendMessages, upsertMessages and the Error state re-enable it as
        // well.
        sendView.isEnabled = true
        contentView.smoothScrollToPosition(0)
    }

    internal fun appendMessages(newMessages: List<MessageItem>) {
        // Every call ends the pending load, even for an empty page, so further scrolling can
        // request the next page.
        loadingMore = false
        sendView.isEnabled = true

        // The old size is where the inserted range starts. For example, 10 existing items plus 7
        // added rows gives notifyItemRangeInserted(10, 7), with sections counted.
        val firstInserted = messages.size
        if (newMessages.isNotEmpty() && context != null) {
            // When the existing tail and the first new message fall on different formatted days, a
            // SectionItem dated like the tail marks the boundary.
            if (messages.isNotEmpty() && messages.last() !is SectionItem) {
                if (context?.let { messages.last().date.formatDate(it) != newMessages.first().date.formatDate(it) } == true) {
                    messages.add(SectionItem(messages.last().date))
                }
            }
            val uniqueNewMessages = arrayListOf<MessageItem>()
            // Skips messages already in the list, as judged by contains and equals, so a repeated
            // page adds no copies.
            for (message in newMessages) {
                if (!messages.contains(message)) {
                    uniqueNewMessages.add(message)
                }
            }
            for (message in uniqueNewMessages) {
                if (messages.isNotEmpty()) {
                    val date = messages.last().date
                    // Inside the page, a day change adds a SectionItem dated like the preceding
                    // row. For example, consecutive messages from Tuesday then Monday get
                    // SectionItem(Tuesday) between them.
                    if (context?.let { date.formatDate(it) != message.date.formatDate(it) } == true) {
                        messages.add(SectionItem(messages.last().date))
                    }
                }
                messages.add(message)
            }
            contentView.adapter?.notifyItemRangeInserted(firstInserted, messages.size - firstInserted)
        }
        // A first page loaded into an empty list starts at the newest message.
        if (firstInserted == 0) {
            contentView.scrollToPosition(0)
        }
    }

    /**
     * Applies live updates. A message whose id is already listed replaces that row in place; any
     * other message is prepended as the newest.
     */
    internal fun upsertMessages(newMessages: List<MessageItem>) {
        sendView.isEnabled = true

        for (message in newMessages) {
            val updateMessage = messages.find { it is MessageItem && it.id == message.id }
            if (updateMessage != null) {
                val position = messages.indexOf(updateMessage)
                messages[position] = message
                contentView.adapter?.notifyItemChanged(position)
            } else {
                context?.let { context ->
                    if (messages.isNotEmpty() && messages.first().date.formatDate(context) != message.date.formatDate(context)) {
                        prependItem(SectionItem(message.date))
                    }

                    prependItem(message)

                    // Follow new messages only when the list is at its start, else show the indicator
                    val layoutManager = contentView.layoutManager as LinearLayoutManager
                    if (layoutManager.findFirstVisibleItemPosition() == 0) {
                        contentView.scrollToPosition(0)
                    } else {
                        if (!newMessagesView.isVisible()) {
                            newMessagesView.setVisible(true)
                            newMessagesView.startAnimation(AnimationUtils.loadAnimation(newMessagesView.context, R.anim.slide_from_bottom))
                        }
                    }
                }
            }
        }
    }

    internal fun appendSectionHeader() {
        // Adds at most one trailing section. Nothing happens on an empty list, or when the last
        // row is already a SectionItem.
        if (messages.isNotEmpty() && messages.last() !is SectionItem) {
            loadingMore = false
            sectionAdded = true
            messages.add(SectionItem(messages.last().date))
            contentView.adapter?.notifyItemInserted(messages.lastIndex)
        }
    }

    override fun renderState(state: MessagesViewState) {
        when (state) {
            is MessagesViewState.Idle -> {}
            is MessagesViewState.SectionAdded -> appendSectionHeader()
            is MessagesViewState.MessagesAppended -> appendMessages(state.messages)
            is MessagesViewState.MessagesUpserted -> upsertMessages(state.messages)
            is MessagesViewState.Error -> {
                sendView.isEnabled = true
                // An indefinite snackbar stays until it is dismissed or its action is used. The
                // retry action is added only when the state carries a callback; RetryListener then
                // gets the snackbar, this fragment and that callback.
                Snackbar.make(messagesViewGroup, state.message, Snackbar.LENGTH_INDEFINITE).apply {
                    state.callback?.let { setAction(getString(R.string.retry), RetryListener(this@apply, this@MessagesFragment, it)) }
                    show()
                }
            }
            is MessagesViewState.InputCleared -> clearInput()
        }
    }

    override fun readArguments() {
        chatItem = getArgument<ChatItem>(EXTRA_CHAT_ITEM)
        participantId = getArgument<String>(EXTRA_PARTICIPANT_ID)
        // origin is stored as its enum name by newInstance. A name that matches no OriginType
        // constant makes valueOf throw IllegalArgumentException.
        origin = OriginType.valueOf(getArgument<String>(EXTRA_ORIGIN))
        // EXTRA_POSITION is written only when a position was given, so a missing key reads back as
        // null.
        position = arguments?.get(EXTRA_POSITION) as Int?
    }

    private var position: Int? = null

    companion object {

        private const val EXTRA_CHAT_ITEM = "EXTRA_CHAT_ITEM"
        private const val EXTRA_PARTICIPANT_ID = "EXTRA_PARTICIPANT_ID"
        private const val EXTRA_ORIGIN = "EXTRA_ORIGIN"
        private const val EXTRA_POSITION = "EXTRA_POSITION"

        /**
         * Builds the fragment with an arguments bundle under the same keys that readArguments
         * reads back.
         */
        fun newInstance(item: ChatItem, participantId: String?, position: Int?, origin: OriginType): MessagesFragment {
            return MessagesFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(EXTRA_CHAT_ITEM, item)
                    putString(EXTRA_PARTICIPANT_ID, participantId)
                    putString(EXTRA_ORIGIN, origin.name)
                    position?.let {
                        putInt(EXTRA_POSITION, it)
                    }
                }
            }
        }
    }
}
