package app.chat.messages.viewmodel

/**
 * Reloads the messages of the given chat when invoked
 */
class RetryAction(private val owner: MessagesViewModel, private val id: String) : () -> Unit {
    override fun invoke() {
        // Each retry starts a new subscription and posts Loading again before any result.
        owner.loadMessages(id)
    }
}
