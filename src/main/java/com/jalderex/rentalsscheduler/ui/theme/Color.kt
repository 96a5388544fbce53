package com.jalderex.rentalsscheduler.ui.theme

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * A fixed colour that does not follow the MaterialTheme colours, unlike the functions below.
 */
internal val TextColor = Color(0xFF3C4453)

/**
 * Medium-emphasis text on the theme background, for hints and notes.
 */
@Composable
internal fun secondaryTextColor(): Color = MaterialTheme.colors.onBackground.copy(alpha = 0.6f)

/**
 * The colour of the "subject to review" notice.
 */
@Composable
internal fun reviewColor(): Color = MaterialTheme.colors.primaryVariant
