/*
 * Holds one composable lambda that shows the localized customize label in the theme's primary
 * color.
 */
package com.jalderex.proposal.composables

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.jalderex.R

object CustomizeProposalCardTextButton {
    /**
     * It is a RowScope extension, so it can only run where a Row receiver exists, such as a
     * button's content slot.
     */
    val instance: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.transaction_proposal_customize),
            color = MaterialTheme.colors.primary
        )
    }
}
