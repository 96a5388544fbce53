/*
 * Wraps composable content in MaterialTheme with the app's colors, typography and shapes, so
 * descendants read them through MaterialTheme.
 */
package com.project.vivareal.commons.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable

@Composable
fun VivaRealAndroidTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit
) {
    MaterialTheme(
        colors = Colors.materialColors(),
        typography = typography,
        shapes = shapes,
        content = content
    )
}
