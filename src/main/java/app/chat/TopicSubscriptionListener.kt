/*
 * When a topic subscription succeeds, logs the signed-in user's uid and runs the sign-in
 * listener's callback if one is set; the task result is ignored.
 */
package app.chat

import android.util.Log
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.auth.AuthResult
import com.jalderex.chat.Chat

class TopicSubscriptionListener<TResult>(val signInListener: Chat.SignInListener, val authResult: AuthResult) : OnSuccessListener<TResult> {
    override fun onSuccess(result: TResult?) {
        Log.d("Chat", "Subscribed to topic: user-" + authResult.user?.uid)
        signInListener.callback?.invoke()
    }
}
