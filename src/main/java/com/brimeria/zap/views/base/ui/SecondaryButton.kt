/*
 * Applies the theme's secondary and onSecondary colours to CustomButton and passes every other
 * argument through unchanged, so the loading spinner and ignored clicks behave as in CustomButton.
 */
package com.brimeria.zap.views.base.ui

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun SecondaryButton(
    modifier: Modifier = Modifier,
    text: String,
    loading: Boolean = false,
    enabled: Boolean = true,
    onClick: () -> Unit,
) {
    CustomButton(
        modifier = modifier,
        text = text,
        backgroundColor = MaterialTheme.colors.secondary,
        contentColor = MaterialTheme.colors.onSecondary,
        loading = loading,
        enabled = enabled,
        onClick = onClick
    )
}
