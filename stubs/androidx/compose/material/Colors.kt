// Stand-in for Compose Material 2's Colors and lightColors() (androidx.compose.material, not served
// by the registry): the colour set of a Material 2 theme, handed on to a material3 ColorScheme.
package androidx.compose.material

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.ui.graphics.Color

/**
 * Unlike Material 2's Colors, this stub has no copy function.
 */
class Colors(
    val primary: Color,
    val primaryVariant: Color,
    val secondary: Color,
    val secondaryVariant: Color,
    val background: Color,
    val surface: Color,
    val error: Color,
    val onPrimary: Color,
    val onSecondary: Color,
    val onBackground: Color,
    val onSurface: Color,
    val onError: Color,
    val isLight: Boolean
)

fun lightColors(
    primary: Color = Color(0xFF6200EE),
    primaryVariant: Color = Color(0xFF3700B3),
    secondary: Color = Color(0xFF03DAC6),
    secondaryVariant: Color = Color(0xFF018786),
    background: Color = Color.White,
    surface: Color = Color.White,
    error: Color = Color(0xFFB00020),
    onPrimary: Color = Color.White,
    onSecondary: Color = Color.Black,
    onBackground: Color = Color.Black,
    onSurface: Color = Color.Black,
    onError: Color = Color.White
): Colors = Colors(
    primary, primaryVariant, secondary, secondaryVariant, background, surface, error,
    onPrimary, onSecondary, onBackground, onSurface, onError, true
)

/** The colour to draw on [background]: the matching "on" colour of this set, else onSurface. */
internal fun Colors.contentColorFor(background: Color): Color = when (background) {
    /**
     * Material 2's public contentColorFor gives Color.Unspecified for a colour matching none of
     * the set; this internal stub gives onSurface instead.
     */
    primary, primaryVariant -> onPrimary
    secondary, secondaryVariant -> onSecondary
    this.background -> onBackground
    error -> onError
    else -> onSurface
}

internal fun Colors.toColorScheme(): ColorScheme =
    if (isLight) {
        lightColorScheme(
            primary = primary, onPrimary = onPrimary, primaryContainer = primaryVariant,
            secondary = secondary, onSecondary = onSecondary, secondaryContainer = secondaryVariant,
            background = background, onBackground = onBackground,
            surface = surface, onSurface = onSurface, error = error, onError = onError
        )
    } else {
        darkColorScheme(
            primary = primary, onPrimary = onPrimary, primaryContainer = primaryVariant,
            secondary = secondary, onSecondary = onSecondary, secondaryContainer = secondaryVariant,
            background = background, onBackground = onBackground,
            surface = surface, onSurface = onSurface, error = error, onError = onError
        )
    }
