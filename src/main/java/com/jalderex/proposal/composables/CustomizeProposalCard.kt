/*
 * Draws a full-width card with an invitation text and a text button; the card only forwards taps
 * to openCustomizeProposal and leaves the navigation to the caller.
 */
package com.jalderex.proposal.composables

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import com.jalderex.R
import com.jalderex.rentalsscheduler.ui.theme.FontSize
import com.jalderex.rentalsscheduler.ui.theme.SpaceSize

/**
 * Invites the tenant to propose another rent or changes to the property.
 */
@Composable
internal fun CustomizeProposalCard(
    modifier: Modifier = Modifier,
    openCustomizeProposal: () -> Unit
) {
    // The caller's modifier comes first and fillMaxWidth is chained after it, so the card always
    // spans the width its parent allows.
    Card(modifier = modifier.fillMaxWidth()) {
        Column(modifier = Modifier.padding(SpaceSize.medium)) {
            Text(
                text = stringResource(R.string.transaction_negotiate_property_modification),
                fontSize = FontSize.body
            )
            // The button's label comes from CustomizeProposalCardTextButton.instance, and the test
            // tag lets UI tests find and tap the button.
            TextButton(
                onClick = openCustomizeProposal,
                modifier = Modifier.testTag("customize-proposal-tag"),
                content = CustomizeProposalCardTextButton.instance
            )
        }
    }
}
