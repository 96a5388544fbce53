package app.chat.messages.ui

import android.view.View
import com.google.android.material.snackbar.Snackbar

/**
 * The snackbar's Retry action: closes it and runs the failed call again.
 */
internal class RetryListener(
    private val snackbar: Snackbar,
    private val fragment: MessagesFragment,
    private val callback: () -> Unit
) : View.OnClickListener {
    override fun onClick(v: View?) {
        snackbar.dismiss()
        // The snackbar can outlive the fragment; the callback runs only while it is still added.
        if (fragment.isAdded) {
            callback()
        }
    }
}
