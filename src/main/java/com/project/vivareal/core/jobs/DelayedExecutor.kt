/*
 * Declares scheduling a Runnable to run after a given delay.
 */
package com.project.vivareal.core.jobs

interface DelayedExecutor {
    fun postDelayed(runnable: Runnable, delay: Long)
}
