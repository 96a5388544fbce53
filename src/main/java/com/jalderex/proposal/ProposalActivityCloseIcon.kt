/*
 * Defines the close icon for the proposal screen as a reusable composable lambda. It shows the
 * filled close vector at the theme's large size and takes its accessibility description from a
 * string resource.
 */
package com.jalderex.proposal

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.jalderex.R
import com.jalderex.rentalsscheduler.ui.theme.SpaceSize

/**
 * Stored as a value of composable function type, so callers can pass it directly wherever a
 * composable slot is expected.
 */
val ProposalActivityCloseIcon: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Filled.Close,
        contentDescription = stringResource(id = R.string.transaction_proposal_content_description_close),
        modifier = Modifier
            .size(SpaceSize.large)
    )
}
