/*
 * Applies the theme's primary and onPrimary colours to CustomButton and passes every other
 * argument through unchanged, so loading and click handling follow CustomButton's rules.
 */
package com.brimeria.zap.views.base.ui

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun PrimaryButton(
    modifier: Modifier = Modifier,
    text: String,
    loading: Boolean = false,
    enabled: Boolean = true,
    onClick: () -> Unit,
) {
    CustomButton(
        modifier = modifier,
        text = text,
        backgroundColor = MaterialTheme.colors.primary,
        contentColor = MaterialTheme.colors.onPrimary,
        loading = loading,
        enabled = enabled,
        onClick = onClick
    )
}
