/*
 * The Compose typography: body1 at 16sp normal weight and button text at 14sp bold.
 */
package com.project.vivareal.commons.ui.theme

import androidx.compose.material.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * Any style not named here keeps Material's default.
 */
val typography = Typography(
    body1 = TextStyle(fontWeight = FontWeight.Normal, fontSize = 16.sp),
    button = TextStyle(fontWeight = FontWeight.Bold, fontSize = 14.sp)
)
