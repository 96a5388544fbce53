/*
 * Exposes a receiverless composable lambda that shows the localized describe-changes prompt.
 */
package com.jalderex.proposal.composables

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.jalderex.R

object CustomizeProposalScreenDescribeChanges {
    /**
     * It takes no receiver, so any plain composable slot can host it.
     */
    val instance: @Composable () -> Unit = {
        Text(text = stringResource(R.string.transaction_proposal_describe_changes_property))
    }
}
