package app.chat.ui

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment

/**
 * Reads its arguments on create and binds its views once they exist.
 */
abstract class BaseFragment : Fragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments are read once per creation, before any view exists.
        readArguments()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after every view creation, so views are bound again when the view is recreated.
        bindViews()
    }

    abstract fun readArguments()

    abstract fun bindViews()

    open fun releaseViews() {}

    // Throws when the argument is absent.
    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    fun <T> getArgument(key: String): T = arguments?.get(key) as T
        ?: throw IllegalArgumentException("Missing argument $key")
}
