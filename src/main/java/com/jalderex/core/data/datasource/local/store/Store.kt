/*
 * Contract for single-value local caches: read, write and clearCache.
 */
package com.jalderex.core.data.datasource.local.store

interface Store<T> {
    fun read(): T?
    fun write(data: T?)
    fun clearCache()
}
