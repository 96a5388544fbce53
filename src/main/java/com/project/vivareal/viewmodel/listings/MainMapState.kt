/*
 * Map screen states: fetched properties with a total count, an error, or the idle default.
 */
package com.project.vivareal.viewmodel.listings

sealed class MainMapState {

    data class OnPropertiesFetched(val properties: List<*>, val totalCount: Int) : MainMapState()
    data class OnError(val err: Throwable) : MainMapState()

    object Normal : MainMapState()

}
