package com.jalderex.proposal.domain

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Lets the host app draw the buttons of the transaction screens (proposal, rentals scheduler) in
 * its own style; loading asks the button to show its progress state.
 */
interface TransactionComposableResourceProvider {

    @Composable
    fun GetPrimaryButton(modifier: Modifier, text: String, loading: Boolean, onClick: () -> Unit)

    @Composable
    fun GetSecondaryButton(modifier: Modifier, text: String, loading: Boolean, onClick: () -> Unit)
}
