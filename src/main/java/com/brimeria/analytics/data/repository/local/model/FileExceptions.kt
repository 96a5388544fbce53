/*
 * Closed set of three singleton exception cases, none carrying a message or cause.
 */
package com.brimeria.analytics.data.repository.local.model

sealed class FileExceptions : Exception() {
    object GenericException : FileExceptions()
    object MapperException : FileExceptions()
    object UnrecoverableFileException : FileExceptions()
}
