package app.chat.log

import android.util.Log
import io.reactivex.functions.Consumer

/**
 * A null message is logged as the text null; no stack trace is written.
 */
internal object ChatLog {
    /**
     * Logs a failure of the chat list and does not rethrow.
     */
    val errorHandler = Consumer<Throwable> { Log.e("ChatsDomain.chats", "${it.localizedMessage}") }
}
