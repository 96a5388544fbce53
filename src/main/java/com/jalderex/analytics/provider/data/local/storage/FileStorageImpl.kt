/*
 * Keeps each object as the text of its toString() in a file named by its key under a userdata
 * folder. Every public method is synchronized on the instance. Failures are mapped by onException
 * to FileExceptions and rethrown, except in deleteAll, which returns false.
 */
package com.jalderex.analytics.provider.data.local.storage

import com.jalderex.analytics.provider.data.model.FileExceptions
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.io.StreamCorruptedException

internal class FileStorageImpl(
    path: String,
) : FileStorage {
    /**
     * Root of all stored files; keys are the names of files inside it.
     */
    private val filePath: String = "$path/userdata"

    /**
     * Returns, rather than throws, a FileExceptions value for the caller to throw.
     * FileNotFoundException and StreamCorruptedException are IOExceptions, so all three give
     * UnrecoverableFileException; anything else, such as the overflow from count, gives
     * GenericException.
     */
    private fun onException(exception: Exception): Exception =
        when (exception) {
            is FileNotFoundException,
            is StreamCorruptedException,
            is IOException,
            -> FileExceptions.UnrecoverableFileException
            is ClassNotFoundException -> FileExceptions.MapperException
            else -> FileExceptions.GenericException
        }

    @Synchronized
    private fun openFile(
        fileNameUUID: String,
        block: File.() -> Unit,
    ): Boolean {
        // Creates the folder and an empty file if missing, then runs block with the file as
        // receiver; returns true unless an exception is mapped and thrown.
        return try {
            val folder =
                File(filePath).also {
                    it.mkdirs()
                }
            val anonLog = File(folder, fileNameUUID).also { it.createNewFile() }
            anonLog.block()
            true
        } catch (e: Exception) {
            throw onException(e)
        }
    }

    @Synchronized
    override fun allKeys(): List<String>? =
        try {
            val dir =
                File(filePath).also {
                    it.mkdirs()
                    it.createNewFile()
                }
            // walk() also descends into subfolders, so names of nested files are listed too.
            dir.walk().filter { !it.isDirectory }.map { it.name }.toList()
        } catch (e: Exception) {
            throw onException(e)
        }

    @Synchronized
    override fun count(): Int =
        try {
            File(filePath).let {
                it.mkdirs()
                it.createNewFile()
                var count = 0
                it.walk().forEach { result ->
                    if (!result.isDirectory && ++count < 0) {
                        throw ArithmeticException("Count overflow has happened.")
                    }
                }
                count
            }
        } catch (e: Exception) {
            throw onException(e)
        }

    @Synchronized
    override fun delete(fileNameUUID: String): Boolean =
        try {
            val file = File("$filePath/$fileNameUUID")
            // A missing file gives false rather than an error.
            if (file.exists()) file.delete() else false
        } catch (e: Exception) {
            throw onException(e)
        }

    @Synchronized
    override fun deleteAll(): Boolean =
        try {
            val folder = File(filePath)
            folder.deleteRecursively()
        } catch (e: Exception) {
            false
        }

    @Synchronized
    override fun <T> read(fileNameUUID: String): T? =
        try {
            val file =
                File(filePath, fileNameUUID).also {
                    it.mkdirs()
                    it.createNewFile()
                }
            // The whole file is read as one string and returned as T.
            file.inputStream().use {
                it.bufferedReader().use { reader ->
                    reader.readText()
                }
            } as? T
        } catch (e: Exception) {
            throw onException(e)
        }

    @Synchronized
    override fun <T> readAll(): List<T>? =
        try {
            File(filePath).also {
                it.mkdirs()
                it.createNewFile()
            }.walk()
                .filter { !it.isDirectory }
                .mapNotNull { it.readText() as? T }
                .toList()
        } catch (e: Exception) {
            throw onException(e)
        }

    /**
     * Writes obj.toString() through openFile, replacing any earlier content under the same key.
     */
    @Synchronized
    override fun <T> write(
        fileNameUUID: String,
        obj: T,
    ): Boolean = openFile(fileNameUUID) { writeText(obj.toString()) }
}
