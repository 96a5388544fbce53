package app.chat.core.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * Reads the intent extras, then builds the screen.
 */
abstract class BaseActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments are read before the fragment is shown, so showMessagesFragment can use them.
        readArguments()
        showMessagesFragment()
    }

    abstract fun readArguments()

    abstract fun showMessagesFragment()

    // Throws when the extra is absent.
    fun <T> getExtra(key: String): T = getOptionalExtra<T>(key)
        ?: throw IllegalArgumentException("Missing extra $key")

    /**
     * The cast is unchecked, so a wrong type fails where the value is used.
     */
    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    fun <T> getOptionalExtra(key: String): T? = intent?.extras?.get(key) as T?
}
