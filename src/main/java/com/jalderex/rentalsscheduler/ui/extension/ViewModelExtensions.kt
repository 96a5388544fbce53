package com.jalderex.rentalsscheduler.ui.extension

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * This extension method is a centralized way to perform an asynchronous job with try catch and error callback built in.
 * If an error has ocurred the [launchWithCatching] method will callback to [onFailure] with a [Throwable].
 *
 * @param onFailure the provided job called on every error that occurs
 * @param block the provided function used as a suspend the contained job
 * @param coroutineContext the provided context for this coroutine
 */
internal fun ViewModel.launchWithCatching(
    onFailure: (Throwable) -> Unit,
    block: suspend CoroutineScope.() -> Unit,
    coroutineContext: CoroutineContext
) {
    // The job is tied to viewModelScope, so it is cancelled when the ViewModel is cleared.
    viewModelScope.launch(coroutineContext) {
        try {
            block()
        } catch (cancellation: CancellationException) {
            // Cancellation (the ViewModel being cleared) is not a failure, so it is passed on.
            throw cancellation
        } catch (throwable: Throwable) {
            onFailure(throwable)
        }
    }
}
