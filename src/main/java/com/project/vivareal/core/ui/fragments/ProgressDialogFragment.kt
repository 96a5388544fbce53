package com.project.vivareal.core.ui.fragments

import android.app.Dialog
import android.app.ProgressDialog
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment

/**
 * A progress dialog with an optional title and a message; it is kept across recreation under
 * DIALOG_TAG and closed by its screen.
 */
class ProgressDialogFragment : DialogFragment() {

    /**
     * The texts come from the arguments bundle, so a recreated fragment shows the same title and
     * message.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Back presses and outside touches never dismiss it; the screen that showed it has to
        // close it.
        isCancelable = false
        return ProgressDialog(requireContext()).apply {
            // The title may be null, since newInstance accepts a null one.
            setTitle(requireArguments().getString(TITLE))
            setMessage(requireArguments().getString(MESSAGE))
        }
    }

    companion object {
        const val DIALOG_TAG = "ProgressDialogFragment"
        private const val TITLE = "title"
        private const val MESSAGE = "message"

        @JvmStatic
        fun newInstance(title: String?, message: String) =
            ProgressDialogFragment().apply { arguments = bundleOf(TITLE to title, MESSAGE to message) }
    }
}
