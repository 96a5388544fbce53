/*
 * Shows eleven tappable scores and a "not yet" button. Each choice is forwarded to the host
 * activity through NpsDialogFragmentHandler. The dialog keeps no state of its own.
 */
package com.project.vivareal.nps.fragment

import android.app.Dialog
import android.os.Bundle

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

import com.project.vivareal.R
import com.project.vivareal.nps.NpsDialogFragmentHandler
import com.project.vivareal.pojos.VivaNps

/**
 * The NPS prompt: a score from 0 to 10 goes to the host activity (a NpsDialogFragmentHandler),
 * as does "not now".
 */
class NpsDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Throws ClassCastException if the host activity does not implement
        // NpsDialogFragmentHandler.
        val handler = requireActivity() as NpsDialogFragmentHandler
        // setItems lists the labels 0 through 10 in order, so the tapped index is the score:
        // tapping "7" sends a VivaNps with score 7.
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.nps_title)
            .setItems(Array(11) { it.toString() }) { _, score -> handler.onPositiveButton(VivaNps().apply { this.score = score }) }
            .setNegativeButton(R.string.not_yet) { _, _ -> handler.onNegativeButton() }
            .create()
    }

    companion object {
        /**
         * Lets Java callers write NpsDialogFragment.newInstance().
         */
        @JvmStatic
        fun newInstance() = NpsDialogFragment()
    }
}
