/*
 * Shows one customer's chat list, driven by MessagesViewModel. BaseFragment reads customerId from
 * the arguments in onCreate. onResume asks the view model to load that customer's list.
 * renderState turns each MessagesUiState into the loading view, the empty view, a new adapter or
 * an error snackbar. Build the fragment with newInstance, because getArgument throws in onCreate
 * when the extra is absent.
 */
package app.chat.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.chat.messages.MessagesUiState
import app.chat.messages.viewmodel.MessagesViewModel
import app.chat.ui.ItemListAdapter
import app.chat.ui.ViewModelFragment
import app.chat.util.setVisible
import com.google.android.material.snackbar.Snackbar
import com.jalderex.chat.R
import com.jalderex.chat.features.chats.ui.models.ChatItem

/**
 * The customer's conversations; a click opens one.
 */
class ChatListFragment : ViewModelFragment<MessagesViewModel, MessagesUiState>(MessagesViewModel::class.java),
    ItemListAdapter.OnItemClickListener<ChatItem> {

    /**
     * Set in readArguments during onCreate. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var customerId: String

    /**
     * Each getter looks its view up again on every call, and requireView throws if the view has
     * not been created.
     */
    private val listView get() = requireView().findViewById<RecyclerView>(R.id.chatListView)!!
    private val loadingView get() = requireView().findViewById<View>(R.id.loadingView)!!
    private val emptyView get() = requireView().findViewById<TextView>(R.id.emptyView)!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_chat_list, container, false)

    override fun readArguments() {
        customerId = getArgument(EXTRA_CUSTOMER_ID)
    }

    override fun bindViews() {}

    override fun setupViews() {}

    // The list is followed while the screen is shown; pausing ends the subscription.
    override fun onResume() {
        super.onResume()
        // This runs on every resume, so coming back to the screen starts the load again.
        viewModel.loadMessages(customerId)
    }

    override fun renderState(state: MessagesUiState) {
        // Both visibilities are set for every state, so moving out of Loading or Empty hides that
        // view.
        loadingView.setVisible(state is MessagesUiState.Loading)
        emptyView.setVisible(state is MessagesUiState.Empty)
        // Success puts in a new adapter each time. Error shows a snackbar that stays until it is
        // dismissed: it uses chat_error_message when message is null, and its action calls
        // state.retry.
        when (state) {
            is MessagesUiState.Success -> listView.adapter = ChatListAdapter(state.items, this)
            is MessagesUiState.Error -> Snackbar.make(listView, state.message ?: getString(R.string.chat_error_message), Snackbar.LENGTH_INDEFINITE)
                .setAction(getString(R.string.retry)) { state.retry() }
                .show()
            else -> {}
        }
    }

    companion object {
        private const val EXTRA_CUSTOMER_ID = "EXTRA_CUSTOMER_ID"

        /**
         * The only shown way to put EXTRA_CUSTOMER_ID into the arguments.
         */
        fun newInstance(customerId: String) = ChatListFragment().apply {
            arguments = Bundle().apply { putString(EXTRA_CUSTOMER_ID, customerId) }
        }
    }
}
