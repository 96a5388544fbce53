/*
 * Gives callers a single sink for reporting any Throwable.
 */
package com.jalderex.core.domain.exception

interface ErrorHandler {
  fun logError(throwable: Throwable)
}
