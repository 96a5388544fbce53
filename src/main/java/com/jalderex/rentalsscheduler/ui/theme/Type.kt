/*
 * Sets the Material typography: normal-weight body text and medium-weight buttons, sized from
 * FontSize.
 */
package com.jalderex.rentalsscheduler.ui.theme

import androidx.compose.material.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight

/**
 * Styles not given here keep Material's defaults.
 */
internal val typography = Typography(
    body1 = TextStyle(fontWeight = FontWeight.Normal, fontSize = FontSize.body),
    button = TextStyle(fontWeight = FontWeight.Medium, fontSize = FontSize.button)
)
