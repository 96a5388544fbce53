/*
 * Fixed spacing steps in density-independent pixels, rising from 4 to 32.
 */
package com.project.vivareal.commons.ui

import androidx.compose.ui.unit.dp

object SpaceSize {
    val spaceXSmall = 4.dp
    val spaceSmall = 8.dp
    val spaceMedium = 12.dp
    val spaceLarge = 16.dp
    val spaceXLarge = 24.dp
    val spaceXXLarge = 32.dp
}
