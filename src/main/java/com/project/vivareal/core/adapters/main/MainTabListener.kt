package com.project.vivareal.core.adapters.main

/**
 * A tab of the home screen (a Fragment), told when the user opens it.
 */
interface MainTabListener {
    /**
     * Called each time the user opens the tab, to send its open event.
     */
    fun trackOpenFragmentEvent()
}
