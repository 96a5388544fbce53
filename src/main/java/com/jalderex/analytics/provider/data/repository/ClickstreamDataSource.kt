/*
 * Sends stored analytics events to the API service in batches, with up to a configured number of
 * calls at once on a background dispatcher. sendEvents starts each batch in its own coroutine and
 * passes each call's result to onResponse, which decides whether the event stays in the local
 * store. A shared atomic counter tracks work in flight, and isIdle reads it.
 */
package com.jalderex.analytics.provider.data.repository

import com.jalderex.analytics.provider.config.Config
import com.jalderex.analytics.provider.data.model.ResultWrapper
import com.jalderex.analytics.provider.data.service.APIService
import com.jalderex.analytics.provider.data.store.Store
import com.jalderex.analytics.provider.log.Logger
import com.jalderex.analytics.provider.model.EventData
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

@FlowPreview
@ExperimentalCoroutinesApi
internal class ClickstreamDataSource(
    private val service: APIService,
    private val localStore: Store<EventData>,
    private val config: Config,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO

) : APIDataSource {

    /**
     * Counts one for each running batch plus one for each event call in flight. For example, with
     * three events and maxConcurrentCalls of 2, it reads 1, rises to at most 3, and returns to 0
     * only once all three responses are handled and the batch ends.
     */
    var counter = AtomicInteger()
    /**
     * Holds the batch's events not yet handed to a call; each key is removed as its call is set
     * up, and a new batch replaces the map.
     */
    var eventsQueued: MutableMap<String, EventData>? = null

    override fun isIdle(): Boolean {
        return counter.get() == 0
    }

    override fun sendEvents(events: Map<String, EventData>) {
        // Runs in a new scope, so this returns at once and the sends are not bound to the caller's
        // lifecycle. The batch counts as a send in flight from here, so a second call finds the
        // source busy instead of sending the same stored events again.
        counter.incrementAndGet()
        CoroutineScope(dispatcher).launch {
            Logger.logMessage("Preparing to send ${events.size} event(s)")
            eventsQueued = events.toMutableMap()

            events.entries.asFlow().flatMapMerge(config.maxConcurrentCalls) { (key, event) ->

                eventsQueued?.remove(key)

                Logger.logMessage("Sending event: $event")

                flow {
                    counter.incrementAndGet()
                    val result = safeApiCall(dispatcher) {
                        service.sendEvent(event.event)
                    }
                    emit(Pair(event, result))
                }
            }.collect { (event, result) ->
                onResponse(event, result)
                counter.decrementAndGet()
            }
            // Releases the batch's own count after collect returns, which happens only once every
            // event's flow has been collected.
            counter.decrementAndGet()
        }
    }

    private fun onResponse(event: EventData, result: ResultWrapper) {
        when (result) {
            is ResultWrapper.Success -> {
                Logger.logSendEventSuccess(event)
                localStore.delete(event.eventId)
            }
            is ResultWrapper.NetworkError -> {
                // Unlike the other cases, the event stays in the local store, so a later batch can
                // send it again; a generic error deletes it just as success does.
                Logger.logError(
                    code = null,
                    message = "Got NetworkError sending event. Check internet connection",
                    eventData = event
                )
            }
            is ResultWrapper.GenericError -> {
                Logger.logError(code = result.code, message = result.error, eventData = event)
                localStore.delete(event.eventId)
            }
        }
    }
}
