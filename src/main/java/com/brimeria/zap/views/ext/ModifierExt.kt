/*
 * Gives a Compose modifier a fixed width-to-height ratio and makes it fill the available width.
 */
package com.brimeria.zap.views.ext

import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.ui.Modifier

fun Modifier.withAspectRatioFullWidth(ratio: Float) =
    this.aspectRatio(ratio).fillMaxWidth()
