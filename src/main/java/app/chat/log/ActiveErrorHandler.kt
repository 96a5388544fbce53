/*
 * An RxJava error consumer that logs the failure's localized message under the ChatsDomain.active
 * tag, with the hub id.
 */
package app.chat.log

import android.util.Log
import io.reactivex.functions.Consumer

internal class ActiveErrorHandler(private val hubId: String) : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        Log.e("ChatsDomain.active", "hubId: $hubId - ${throwable.localizedMessage} ")
    }
}
