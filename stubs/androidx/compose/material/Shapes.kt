// Stand-in for Compose Material 2's Shapes (androidx.compose.material, not served by the
// registry): the small/medium/large component shapes of a Material 2 theme, handed on to material3.
package androidx.compose.material

import androidx.compose.foundation.shape.CornerBasedShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp

class Shapes(
    val small: CornerBasedShape = RoundedCornerShape(4.dp),
    val medium: CornerBasedShape = RoundedCornerShape(4.dp),
    val large: CornerBasedShape = RoundedCornerShape(0.dp)
)

internal fun Shapes.toM3(): androidx.compose.material3.Shapes =
    androidx.compose.material3.Shapes(small = small, medium = medium, large = large)
