package com.brimeria.zap.views.banner

import androidx.compose.ui.Modifier

/**
 * Holds everything the banner shows apart from its image, shape and background: element modifiers,
 * texts and the button's click callback.
 */
data class CustomBannerConfig(
    val modifier: Modifier,
    val titleModifier: Modifier,
    val subtitleModifier: Modifier,
    val buttonModifier: Modifier,
    val title: String,
    val subtitle: String?,
    val textButton: String,
    val imageContentDescription: String,
    val actionButton: () -> Unit
)
