package com.jalderex.analytics.provider.data.model

/**
 * Failures raised while reading or writing the stored event files.
 */
sealed class FileExceptions : Exception() {
    /**
     * Singletons with no message or cause; check them with `is` or identity.
     */
    object GenericException : FileExceptions()
    object MapperException : FileExceptions()
    object UnrecoverableFileException : FileExceptions()
}
