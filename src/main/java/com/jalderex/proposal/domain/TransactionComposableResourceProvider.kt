package com.jalderex.proposal.domain

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * The host app's branded buttons, drawn by the scheduler and proposal screens. Registered by the
 * host in Koin's root scope.
 */
interface TransactionComposableResourceProvider {

    /**
     * Options always passes loading as false and uses the option's own text as the label.
     */
    @Composable
    fun GetPrimaryButton(modifier: Modifier, text: String, loading: Boolean, onClick: () -> Unit)

    @Composable
    fun GetSecondaryButton(modifier: Modifier, text: String, loading: Boolean, onClick: () -> Unit)
}
