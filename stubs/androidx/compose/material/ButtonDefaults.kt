// Stand-in for Compose Material 2's ButtonDefaults (androidx.compose.material, not served by the
// registry): buttonColors(backgroundColor) handed on to material3's ButtonDefaults.buttonColors.
package androidx.compose.material

import androidx.compose.material3.ButtonColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

object ButtonDefaults {
    @Composable
    fun buttonColors(
        backgroundColor: Color = MaterialTheme.colors.primary,
        contentColor: Color = MaterialTheme.colors.contentColorFor(backgroundColor)
    ): ButtonColors = androidx.compose.material3.ButtonDefaults.buttonColors(
        containerColor = backgroundColor,
        contentColor = contentColor
    )
}
