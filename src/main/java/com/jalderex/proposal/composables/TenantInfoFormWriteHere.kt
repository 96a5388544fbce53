/*
 * Exposes a receiverless composable lambda that shows the localized write-here prompt.
 */
package com.jalderex.proposal.composables

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.jalderex.R

object TenantInfoFormWriteHere {
    /**
     * Its plain Text inherits whatever text style the host composable provides.
     */
    val instance: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.transaction_write_here)
        )
    }
}
