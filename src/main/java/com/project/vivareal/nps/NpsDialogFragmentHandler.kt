package com.project.vivareal.nps

import com.project.vivareal.pojos.VivaNps

/**
 * The host of the NPS prompt (NpsDialogFragment): told the score given, or that the prompt was
 * dismissed.
 */
interface NpsDialogFragmentHandler {
    /**
     * The nps holds only the chosen score, 0 to 10, with no comment yet.
     */
    fun onPositiveButton(nps: VivaNps)

    /**
     * Called for "not now", when no score was given.
     */
    fun onNegativeButton()
}
