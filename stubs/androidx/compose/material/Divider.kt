// Stand-in for Compose Material 2's Divider (androidx.compose.material, not served by the
// registry): a horizontal rule, handed on to material3's HorizontalDivider.
package androidx.compose.material

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun Divider(
    modifier: Modifier = Modifier,
    color: Color = MaterialTheme.colors.onSurface.copy(alpha = 0.12f),
    thickness: Dp = 1.dp
) {
    androidx.compose.material3.HorizontalDivider(modifier = modifier, thickness = thickness, color = color)
}
