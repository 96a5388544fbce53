package com.jalderex.rentalsscheduler.ui.theme

import androidx.compose.material.Colors
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable

/**
 * This composable function is here to centralize our app theme.
 *
 * @param colors the provided set of colors.
 * @param content the provided composable to be styled.
 */
@Composable
internal fun TransactionTheme(colors: Colors, content: @Composable () -> Unit) {
    // Typography and shapes are fixed here; only colors vary per caller.
    MaterialTheme(
        colors = colors,
        typography = typography,
        shapes = themeShapes,
        content = content
    )
}
