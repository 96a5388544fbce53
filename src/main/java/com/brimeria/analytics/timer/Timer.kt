/*
 * Runs an action repeatedly, once every repeatSeconds, in a coroutine on a scope owned by this
 * instance. startTimer keeps the launched job, and each call replaces that reference. Repeated
 * runs switch to the main dispatcher, but a single run with no positive interval stays on the IO
 * dispatcher.
 */
package com.brimeria.analytics.timer

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class Timer {
    private var job: Job? = null
    private val supervisorJob = SupervisorJob()
    private val scope = CoroutineScope(Dispatchers.Default + supervisorJob)

    fun startTimer(repeatSeconds: Int, action: () -> Unit) {
        job = scope.launch(Dispatchers.IO) {
            // Without a positive interval the action runs once, right away
            if (repeatSeconds <= 0) {
                action()
                return@launch
            }
            // The first run waits a full interval, so with repeatSeconds = 5 the action first
            // fires after 5000 ms.
            delay(repeatSeconds * 1000L)
            while (true) {
                withContext(Dispatchers.Main) {
                    action()
                }
                delay(repeatSeconds * 1000L)
            }
        }
    }

    companion object
}
