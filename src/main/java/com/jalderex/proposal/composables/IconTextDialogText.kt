/*
 * Provides a Row-scoped composable lambda that shows the localized dialog body text.
 */
package com.jalderex.proposal.composables

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.jalderex.R

object IconTextDialogText {
    /**
     * The RowScope receiver is unused in the body but limits callers to Row-scoped slots.
     */
    val instance: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(R.string.transaction_iptu_cond_dialog_text))
    }
}
