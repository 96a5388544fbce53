package com.project.vivareal.core.ui.fragments

import android.app.Dialog
import android.os.Bundle
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialogFragment

/**
 * Button and message texts are string resource ids; the title is also a resource id and is left
 * off the dialog when null. Both actions may be null, and then the button only closes the dialog.
 */
class CustomAlertDialog constructor(
    private val title: Int? = null,
    @StringRes private val message: Int,
    @StringRes private val positiveButtonTitle: Int,
    @StringRes private val negativeButtonTitle: Int,
    private val positiveAction: (() -> Unit)? = null,
    private val negativeAction: (() -> Unit)? = null
) : AppCompatDialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireContext())
        builder.setView(view)
            .setMessage(message)
            .setNegativeButton(negativeButtonTitle) { _, _ ->
                negativeAction?.invoke()
            }
            .setPositiveButton(positiveButtonTitle) { _, _ ->
                positiveAction?.invoke()
            }

        // Only a non-null title is set, so a dialog built without one shows no title bar.
        title?.let {
            builder.setTitle(it)
        }
        return builder.create()
    }
}
