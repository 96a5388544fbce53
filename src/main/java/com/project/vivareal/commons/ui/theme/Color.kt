package com.project.vivareal.commons.ui.theme

import androidx.compose.material.lightColors
import androidx.compose.ui.graphics.Color

/**
 * Outside the Material set, so the theme never applies it; it is used by name.
 */
val WhatsAppButtonColor = Color(0xFF25D366)

/**
 * The app's Material colour set, used by [VivaRealAndroidTheme] in light and dark mode alike.
 */
object Colors {
    val Primary = Color(0xFF1A6AE0)
    val PrimaryDark = Color(0xFF0F4CA8)
    val Secondary = Color(0xFFF15A24)

    // secondaryVariant reuses Secondary. lightColors fills every other slot with its defaults.
    fun materialColors() = lightColors(
        primary = Primary,
        primaryVariant = PrimaryDark,
        secondary = Secondary,
        secondaryVariant = Secondary
    )
}
