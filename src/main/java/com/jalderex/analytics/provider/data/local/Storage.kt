/*
 * Generic key-value persistence contract with single-key access, counting, clearing and bulk
 * reads.
 */
package com.jalderex.analytics.provider.data.local

internal interface Storage<T> {

    fun get(key: String): T?

    fun put(key: String, value: T)

    fun count(): Int

    fun flush()

    fun getAllData() : Map<String, T>?

    fun getAllValues() : List<T>?

    fun remove(key: String)
}
