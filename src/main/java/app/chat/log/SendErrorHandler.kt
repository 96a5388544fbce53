/*
 * An RxJava error consumer that logs the hub id and message text, together with the failure's
 * localized message, under the ChatsDomain.send tag.
 */
package app.chat.log

import android.util.Log
import io.reactivex.functions.Consumer

internal class SendErrorHandler(private val hubId: String, private val message: String) : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        Log.e("ChatsDomain.send", "hubId: $hubId, message: $message - ${throwable.localizedMessage} ")
    }
}
