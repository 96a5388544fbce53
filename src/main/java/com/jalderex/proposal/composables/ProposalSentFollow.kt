/*
 * Provides a Row-scoped composable lambda that shows the localized follow label in the theme's
 * primary color.
 */
package com.jalderex.proposal.composables

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.jalderex.R

object ProposalSentFollow {
    /**
     * Only text and color are set, so size and weight come from the surrounding Material
     * typography.
     */
    val instance: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.transaction_proposal_follow),
            color = MaterialTheme.colors.primary
        )
    }
}
