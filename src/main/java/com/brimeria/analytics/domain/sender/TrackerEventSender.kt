/*
 * Sends batches of locally stored events to the tracker repository on a background coroutine, and
 * does nothing with single events. At most one batch is in flight at a time: the repository must
 * be idle and an atomic flag must be free before sending starts, and the flag is cleared however
 * the coroutine ends. Events are deleted locally only after a success, and generic errors go to
 * the crash reporter.
 */
package com.brimeria.analytics.domain.sender

import com.brimeria.analytics.config.report.CrashReporter
import com.brimeria.analytics.core.extension.toTrackerEventRequest
import com.brimeria.analytics.data.network.model.ResultType
import com.brimeria.analytics.data.repository.local.event.LocalEventsRepository
import com.brimeria.analytics.data.repository.local.model.EventData
import com.brimeria.analytics.domain.model.MappedEvent
import com.brimeria.analytics.domain.repository.TrackerRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicBoolean
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

internal class TrackerEventSender(
    private val crashReporter: CrashReporter,
) : EventSender, KoinComponent {

    private val trackerRepository: TrackerRepository by inject()
    private val localEventsRepository: LocalEventsRepository<EventData> by inject()

    private val scope = CoroutineScope(Dispatchers.Default)

    private val sending = AtomicBoolean(false)

    override val name = "tracker"

    override fun sendEvent(event: MappedEvent) {}

    override fun sendEvents(events: List<EventData>) {
        // compareAndSet claims the flag only if it was false, so callers that return here drop
        // their batch rather than queue it.
        if (trackerRepository.isIdle().not() || !sending.compareAndSet(false, true)) {
            return
        }

        scope.launch {
            when (val response = trackerRepository.sendEvents(events.map { it.toTrackerEventRequest() })) {
                is ResultType.Success -> {
                    localEventsRepository.deleteEvents(events)
                }

                is ResultType.GenericError -> {
                    crashReporter.logException(response.exception)
                }

                else -> {
                    // Events stay in local storage
                }
            }
        }.invokeOnCompletion { sending.set(false) }
    }
}
