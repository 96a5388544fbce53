/*
 * Base for cached stores: read delegates to the subclass's get and, if that throws, clears the
 * cache before rethrowing, so a value that fails to load is deleted.
 */
package com.project.vivareal.database.localStore

abstract class LocalStore<T> {

    fun read(): T? {
        try {
            return get()
        } catch (e: Exception) {
            clearCache()

            throw e
        }
    }

    abstract fun get(): T?

    abstract fun write(data: T?)

    abstract fun clearCache()
}
