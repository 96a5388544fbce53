package com.brimeria.analytics.data.repository.local.storage

import com.brimeria.analytics.data.repository.local.model.FileExceptions
import java.io.File
import java.io.IOException

/**
 * Keeps each value as a text file named after its key under "<path>/analytics_events"; every
 * method is synchronized on this instance. Failures are thrown as FileExceptions.
 */
internal class FileStorageImpl(path: String) {

    private val folder = File(path, FOLDER_NAME)

    /**
     * FileExceptions pass through unchanged; other IOExceptions become UnrecoverableFileException
     * and everything else GenericException.
     */
    private fun onException(exception: Exception): Exception =
        when (exception) {
            is FileExceptions -> exception
            is IOException -> FileExceptions.UnrecoverableFileException
            else -> FileExceptions.GenericException
        }

    private fun files(): List<File> {
        // The folder is created first, so an empty store lists as empty; a null listing throws
        // UnrecoverableFileException.
        folder.mkdirs()
        return folder.listFiles()?.filter { it.isFile }
            ?: throw FileExceptions.UnrecoverableFileException
    }

    @Synchronized
    fun write(key: String, data: String) {
        try {
            folder.mkdirs()
            // An existing file under the same key is overwritten.
            File(folder, key).writeText(data)
        } catch (e: Exception) {
            throw onException(e)
        }
    }

    /**
     * Returns each stored key with its text.
     */
    @Synchronized
    fun readAll(): Map<String, String> =
        try {
            // Subfolders are skipped; each map key is a file name, which is the stored key.
            files().associate { it.name to it.readText() }
        } catch (e: Exception) {
            throw onException(e)
        }

    /**
     * A missing key returns false.
     */
    @Synchronized
    fun delete(key: String): Boolean =
        try {
            // A missing key or a folder with that name is left alone and gives false.
            File(folder, key).let { it.isFile && it.delete() }
        } catch (e: Exception) {
            throw onException(e)
        }

    @Synchronized
    fun deleteAll(): Boolean = folder.deleteRecursively()

    @Synchronized
    fun count(): Int =
        try {
            files().size
        } catch (e: Exception) {
            throw onException(e)
        }

    private companion object {
        const val FOLDER_NAME = "analytics_events"
    }
}
