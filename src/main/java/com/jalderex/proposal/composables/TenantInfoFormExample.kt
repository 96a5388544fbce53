/*
 * Exposes a receiverless composable lambda that shows a localized example phrase.
 */
package com.jalderex.proposal.composables

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.jalderex.R

object TenantInfoFormExample {
    /**
     * It applies no styling of its own, so the host decides its appearance.
     */
    val instance: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.transaction_need_spacious_apartment_example)
        )
    }
}
