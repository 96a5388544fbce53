package com.jalderex.core.data.datasource.local

import com.jalderex.core.data.datasource.local.store.Store

class LocalStoreRepository<T>(
        private val store: Store<T>
) {
    // A store that fails to read is treated as corrupt and cleared
    private fun readStore(): T? {
        // Any exception from read wipes the stored data, so the next read starts empty instead of
        // failing again.
        return try {
            store.read()
        } catch (e: Exception) {
            clearCache()
            null
        }

    }

    fun getResponse(): T? {
        return readStore()
    }

    /**
     * A null may reach the store; whether it is written is up to the Store implementation.
     */
    fun setResponse(data: T?) {
        store.write(data)
    }

    fun clearCache() {
        store.clearCache()
    }
}
