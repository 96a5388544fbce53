/*
 * States rendered by the confirmation screen: in progress, done, or failed with a message and an
 * optional retry callback.
 */
package com.jalderex.scheduler.features.confirmation

import com.jalderex.scheduler.base.BaseState

internal sealed class ConfirmationState : BaseState() {
    object Loading : ConfirmationState()
    object Success : ConfirmationState()
    data class Error(
        val error: Throwable,
        val message: String,
        val callback: (() -> Unit)?
    ) : ConfirmationState()
}
