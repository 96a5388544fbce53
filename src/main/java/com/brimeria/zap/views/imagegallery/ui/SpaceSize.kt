package com.brimeria.zap.views.imagegallery.ui

import androidx.compose.ui.unit.dp

/**
 * Corner radius and inner spacing of the shared buttons.
 */
object SpaceSize {
    val radius = 4.dp
    /**
     * Twice the corner radius.
     */
    val spacing = 8.dp
}
