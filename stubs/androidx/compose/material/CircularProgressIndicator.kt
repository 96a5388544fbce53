// Stand-in for Compose Material 2's CircularProgressIndicator (androidx.compose.material, not
// served by the registry): the indeterminate spinner, handed on to material3's.
package androidx.compose.material

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

@Composable
fun CircularProgressIndicator(
    modifier: Modifier = Modifier,
    color: Color = MaterialTheme.colors.primary
) {
    androidx.compose.material3.CircularProgressIndicator(modifier = modifier, color = color)
}
