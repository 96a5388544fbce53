package com.brimeria.zap.views.imagegallery.ui

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * Text styles of the shared views; the buttons draw their label with [button].
 */
val Typography = androidx.compose.material.Typography(
    button = TextStyle(
        fontWeight = FontWeight.Bold,
        fontSize = 14.sp
    )
)
