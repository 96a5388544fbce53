/*
 * Provides a Row-scoped composable lambda that shows the localized customize-confirm label with
 * small padding, the primary color and the label font size.
 */
package com.jalderex.proposal.composables

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.jalderex.R
import com.jalderex.rentalsscheduler.ui.theme.FontSize
import com.jalderex.rentalsscheduler.ui.theme.SpaceSize

object CustomizeProposalScreenConfirm {
    /**
     * The object creates this lambda once, so every caller shares it. Padding and size come from
     * the shared SpaceSize and FontSize tokens, so editing those tokens restyles this label too.
     */
    val instance: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(R.string.transaction_proposal_customize_confirm),
            modifier = Modifier.padding(
                SpaceSize.small
            ),
            color = MaterialTheme.colors.primary,
            fontSize = FontSize.label)
    }
}
