// Stand-in for Compose Material 2's Card (androidx.compose.material, not served by the registry):
// a surface-coloured, slightly raised shape holding its content, handed on to material3's Surface.
package androidx.compose.material

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

@Composable
fun Card(
    modifier: Modifier = Modifier,
    shape: Shape = MaterialTheme.shapes.medium,
    content: @Composable () -> Unit
) {
    androidx.compose.material3.Surface(
        modifier = modifier,
        shape = shape,
        color = MaterialTheme.colors.surface,
        contentColor = MaterialTheme.colors.onSurface,
        shadowElevation = 1.dp,
        content = content
    )
}
