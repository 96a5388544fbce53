/*
 * States the detail screen renders: loading, a canceled appointment, loaded Detail data, or an
 * error with a message and an optional retry callback.
 */
package com.jalderex.scheduler.features.detail

import com.jalderex.scheduler.base.BaseState
import com.jalderex.scheduler.features.detail.model.Detail

sealed class DetailState : BaseState() {
    object Loading : DetailState()
    object Canceled: DetailState()
    data class Data(val data: Detail) : DetailState()
    data class Error(
        val error: Throwable,
        val message: String,
        val callback: (() -> Unit)?
    ) : DetailState()
}
