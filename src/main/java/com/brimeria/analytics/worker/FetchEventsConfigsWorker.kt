/*
 * Loads the analytics configuration through the repository in the background and saves its event
 * descriptions and provider parameters to local storage. doWork first checks the attempt count
 * against the configured limit. Within that limit, a load that yields no value returns retry so
 * WorkManager schedules the work again. Once the limit is passed, an initialization error is
 * reported and the work fails.
 */
package com.brimeria.analytics.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.brimeria.analytics.contract.exception.model.InitializationException
import com.brimeria.analytics.data.api.analytics.model.EventsResponse
import com.brimeria.analytics.data.repository.local.datasource.AnalyticsLocalDataSource.WithProviders
import com.brimeria.analytics.domain.config.AnalyticsConfig
import com.brimeria.analytics.domain.exception.wrapper.ErrorHandlerWrapper
import com.brimeria.analytics.domain.repository.AnalyticsRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class FetchEventsConfigsWorker(
    context: Context,
    val params: WorkerParameters
) : CoroutineWorker(context, params), KoinComponent {

    private val repository: AnalyticsRepository by inject()
    private val localDataSource: WithProviders by inject()

    override suspend fun doWork(): Result {
        // runAttemptCount starts at 0, so a limit of 3 allows attempts 0 through 3, four in all.
        val shouldRetry = params.runAttemptCount <= AnalyticsConfig.maxRunAttempts()
        return if (shouldRetry) {
            withContext(Dispatchers.IO) {
                // getOrNull turns a failed load into null, which then falls through to the retry
                // result.
                repository.loadAnalytics().getOrNull()?.storeResponse()
                    ?: Result.retry()
            }
        } else {
            ErrorHandlerWrapper.handleException(InitializationException.get())
            Result.failure()
        }
    }

    private fun EventsResponse.storeResponse(): Result {
        localDataSource.putEventDescriptions(eventDescriptions)
        localDataSource.saveProvidersParameters(providersParameters)
        return Result.success()
    }
}
