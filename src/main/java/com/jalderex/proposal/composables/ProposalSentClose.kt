/*
 * Provides a Row-scoped composable lambda that shows the localized close label in bold body-size
 * text with the primary color.
 */
package com.jalderex.proposal.composables

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.jalderex.R
import com.jalderex.rentalsscheduler.ui.theme.FontSize

object ProposalSentClose {
    /**
     * The padding is a fixed 4.dp literal and not a SpaceSize token, so theme spacing changes
     * leave this label unchanged. The bold weight and primary color set it apart from plain body
     * text.
     */
    val instance: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.transaction_proposal_close),
            modifier = Modifier.padding(4.dp),
            color = MaterialTheme.colors.primary,
            fontSize = FontSize.body,
            fontWeight = FontWeight.Bold
        )
    }
}
