// Stand-in for Compose Material 2's Typography (androidx.compose.material, not served by the
// registry): the text styles of a Material 2 theme, handed on to a material3 Typography.
package androidx.compose.material

import androidx.compose.ui.text.TextStyle

private val m3Defaults = androidx.compose.material3.Typography()

/**
 * The defaults are material3 styles, not Material 2's sizes.
 */
class Typography(
    val h6: TextStyle = m3Defaults.titleLarge,
    val subtitle1: TextStyle = m3Defaults.titleMedium,
    val body1: TextStyle = m3Defaults.bodyLarge,
    val body2: TextStyle = m3Defaults.bodyMedium,
    val button: TextStyle = m3Defaults.labelLarge,
    val caption: TextStyle = m3Defaults.bodySmall
)

internal fun Typography.toM3(): androidx.compose.material3.Typography =
    m3Defaults.copy(
        titleLarge = h6,
        titleMedium = subtitle1,
        bodyLarge = body1,
        bodyMedium = body2,
        labelLarge = button,
        bodySmall = caption
    )
