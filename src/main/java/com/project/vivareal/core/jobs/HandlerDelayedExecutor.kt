/*
 * Schedules runnables through an Android Handler bound to the calling thread's Looper.
 */
package com.project.vivareal.core.jobs

import android.os.Handler

class HandlerDelayedExecutor : DelayedExecutor {
    override fun postDelayed(runnable: Runnable, delay: Long) {
        Handler().postDelayed(runnable, delay)
    }
}
