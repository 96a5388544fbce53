/*
 * Runs a callback once, or repeatedly, on a coroutine scope owned by the Timer. startTimer
 * launches the work on the IO dispatcher and keeps the Job so that stopTimer can cancel it.
 */
package com.jalderex.analytics.provider.core

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class Timer {

    private var runningJob: Job? = null
    private val job = SupervisorJob()
    private val scope = CoroutineScope(Dispatchers.Default + job)

    // A non-positive interval runs the action once; otherwise it repeats on the main thread after each delay
    fun startTimer(repeatSeconds: Int, action: () -> Unit) {
        runningJob = scope.launch(Dispatchers.IO) {
            if (repeatSeconds <= 0) {
                action()
            } else {
                // The first call also waits a full interval, so 30 seconds gives calls at 30 s, 60
                // s and so on. The Long literal makes the millisecond product a Long.
                delay(repeatSeconds * 1000L)
                while (true) {
                    withContext(Dispatchers.Main) {
                        action()
                    }
                    delay(repeatSeconds * 1000L)
                }
            }
        }
    }

    fun stopTimer() {
        runningJob?.cancel()
    }
}
