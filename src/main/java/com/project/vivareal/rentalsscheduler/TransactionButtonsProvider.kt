/*
 * Hands the design system's primary and secondary buttons to the rentals scheduler through its
 * TransactionComposableResourceProvider contract, passing each argument straight through.
 */
package com.project.vivareal.rentalsscheduler

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.brimeria.zap.views.base.ui.PrimaryButton
import com.brimeria.zap.views.base.ui.SecondaryButton
import com.jalderex.proposal.domain.TransactionComposableResourceProvider

/**
 * The design system's buttons, drawn by the rentals scheduler's button and screens.
 */
class TransactionButtonsProvider : TransactionComposableResourceProvider {

    @Composable
    override fun GetPrimaryButton(modifier: Modifier, text: String, loading: Boolean, onClick: () -> Unit) =
        PrimaryButton(modifier, text, loading, onClick = onClick)

    /**
     * Same pass-through, with onClick given by name.
     */
    @Composable
    override fun GetSecondaryButton(modifier: Modifier, text: String, loading: Boolean, onClick: () -> Unit) =
        SecondaryButton(modifier, text, loading, onClick = onClick)
}
