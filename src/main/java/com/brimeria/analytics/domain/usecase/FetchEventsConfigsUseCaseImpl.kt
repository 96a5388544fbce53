package com.brimeria.analytics.domain.usecase

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import com.brimeria.analytics.worker.FetchEventsConfigsWorker
import java.util.concurrent.TimeUnit

/**
 * Enqueues FetchEventsConfigsWorker; a fetch already queued or running is kept rather than
 * started twice. Failed attempts are retried by WorkManager after a linear backoff.
 */
internal class FetchEventsConfigsUseCaseImpl(
    private val context: Context
) : FetchEventsConfigsUseCase {

    override fun execute() {
        // Linear backoff makes the wait grow by 10 s per failed attempt: 10 s, then 20 s, then 30
        // s. This request sets no attempt limit.
        val request = OneTimeWorkRequestBuilder<FetchEventsConfigsWorker>()
            .setBackoffCriteria(BackoffPolicy.LINEAR, BACKOFF_SECONDS, TimeUnit.SECONDS)
            .build()

        // KEEP ignores this request while a fetch under WORK_NAME is pending, so repeated calls
        // never queue a second fetch.
        WorkManager.getInstance(context)
            .enqueueUniqueWork(WORK_NAME, ExistingWorkPolicy.KEEP, request)
    }

    companion object {
        const val WORK_NAME = "brimeria_fetch_events_configs"
        private const val BACKOFF_SECONDS = 10L
    }
}
