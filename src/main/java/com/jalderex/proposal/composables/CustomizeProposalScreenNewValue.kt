/*
 * Exposes a receiverless composable lambda that shows the localized new-value label.
 */
package com.jalderex.proposal.composables

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.jalderex.R

object CustomizeProposalScreenNewValue {
    /**
     * It uses default Text styling, so the enclosing theme decides its look.
     */
    val instance: @Composable () -> Unit = {
        Text(text = stringResource(R.string.transaction_proposal_new_value))
    }
}
