/*
 * Shows a full-screen busy state: a box fills all available space in the theme's background color,
 * with an indeterminate circular progress indicator in the middle.
 */
package com.jalderex.rentalsscheduler.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

@Composable
internal fun LoadingScreen() {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(color = MaterialTheme.colors.background)
    ) {
        // Centering works through the Box scope's align modifier.
        CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
    }
}
