/*
 * Thin wrappers over the Crashlytics singleton, fetching the instance on each call, so the methods
 * need Firebase initialized first.
 */
package com.project.vivareal.core.common

import com.google.firebase.crashlytics.FirebaseCrashlytics

object ErrorHandler {
    fun setCustomKey(key: String, value: String) {
        FirebaseCrashlytics.getInstance().setCustomKey(key, value)
    }
    fun setCustomKey(key: String, value: Boolean) {
        FirebaseCrashlytics.getInstance().setCustomKey(key, value)
    }
    fun log(message: String) {
        FirebaseCrashlytics.getInstance().log(message)
    }
    fun recordException(ex: Throwable) {
        FirebaseCrashlytics.getInstance().recordException(ex)
    }
    /**
     * Records the throwable and hands the same instance back, so a caller can write throw
     * recordThenReturnException(e); unlike recordException, Crashlytics failures are swallowed
     * here.
     */
    fun recordThenReturnException(ex: Throwable): Throwable {
        try { // If had some error with Crashlytics we cannot hide the main exception real cause
            FirebaseCrashlytics.getInstance().recordException(ex)
        } catch (e: Throwable) {
        }
        return ex
    }
}
