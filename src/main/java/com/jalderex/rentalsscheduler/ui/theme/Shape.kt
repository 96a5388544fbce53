/*
 * Defines the Material corner shapes, rounding small, medium and large components at 4, 8 and 10
 * dp, exposed read-only through themeShapes.
 */
package com.jalderex.rentalsscheduler.ui.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Shapes
import androidx.compose.ui.unit.dp

private val shapes = Shapes(
    small = RoundedCornerShape(4.dp),
    medium = RoundedCornerShape(8.dp),
    large = RoundedCornerShape(10.dp)
)

internal val themeShapes: Shapes
    get() = shapes
