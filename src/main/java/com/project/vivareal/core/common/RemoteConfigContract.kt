/*
 * Reads and caches remote configuration as string pairs and toggles. fetch returns an Rx
 * Completable, so refreshing runs asynchronously and reports only success or failure.
 */
package com.project.vivareal.core.common

import io.reactivex.Completable

interface RemoteConfigContract {

    fun getConfig(key: String, value: String = ""): String

    fun getToggle(key: String): Boolean

    fun putAll(values: Map<String, String>?)

    fun cachedValues(): Map<String, String>

    fun getConfigAsLongOrDefault(key: String, defaultValue: Long): Long

    fun fetch() : Completable

    fun getRemoteConfigMap(): Map<String, String>?
}
