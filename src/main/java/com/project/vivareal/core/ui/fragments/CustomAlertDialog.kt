package com.project.vivareal.core.ui.fragments

import android.app.Dialog
import android.os.Bundle
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialogFragment

/**
 * Button and message texts are string resource ids; the title is also a resource id and is left
 * off the dialog when null. Both actions may be null, and then the button only closes the dialog.
 * The system re-creates a shown dialog through the no-arg constructor, without its texts and
 * actions, so such a dialog closes.
 */
class CustomAlertDialog constructor(
    private val titleID: Int? = null,
    @StringRes private val bodyID: Int = 0,
    @StringRes private val okBtnID: Int = 0,
    @StringRes private val cancelBtnID: Int = 0,
    private val doAction: (() -> Unit)? = null,
    private val cancelAction: (() -> Unit)? = null
) : AppCompatDialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireContext())
        builder.setView(view)
            .setMessage(bodyID)
            .setNegativeButton(cancelBtnID) { _, _ ->
                cancelAction?.invoke()
            }
            .setPositiveButton(okBtnID) { _, _ ->
                doAction?.invoke()
            }

        // Only a non-null title is set, so a dialog built without one shows no title bar.
        titleID?.let {
            builder.setTitle(it)
        }
        return builder.create()
    }
}
