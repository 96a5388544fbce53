/*
 * Key-value storage of objects in files named by a string key, with read, write, delete and
 * listing operations.
 */
package com.jalderex.analytics.provider.data.local.storage

interface FileStorage {

    fun <T> read(fileNameUUID: String): T?

    fun <T> readAll(): List<T>?

    fun <T> write(
        fileNameUUID: String,
        obj: T,
    ): Boolean

    fun delete(fileNameUUID: String): Boolean

    fun deleteAll(): Boolean

    fun allKeys(): List<String>?

    fun count(): Int
}
