/*
 * Provides a receiverless composable lambda that shows the localized dialog title, styled with the
 * shared text color and body type scale.
 */
package com.jalderex.proposal.composables

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.jalderex.R
import com.jalderex.rentalsscheduler.ui.theme.FontSize
import com.jalderex.rentalsscheduler.ui.theme.LineHeightSize
import com.jalderex.rentalsscheduler.ui.theme.TextColor

object IconTextDialogTitle {
    /**
     * Font size and line height both come from the body tokens, which keeps a wrapped title's
     * spacing consistent with body text.
     */
    val instance: @Composable () -> Unit = {
        Text(text = stringResource(R.string.transaction_iptu_cond_dialog),
            color = TextColor,
            fontSize = FontSize.body,
            lineHeight = LineHeightSize.body)
    }
}
