package com.brimeria.zap.views.imagegallery.ui

import androidx.compose.ui.unit.sp

/**
 * Text sizes of the shared banner: a title above a smaller subtitle, both on one line height.
 */
object FontSize {
    val titleSize = 18.sp
    val subtitleSize = 14.sp
    /**
     * This line height is 6 sp taller than the title size.
     */
    val lineHeight = 24.sp
}
