/*
 * Holds a fixed spacing scale in dp, rising from tiny at 4 to xxLarge at 36.
 */
package com.jalderex.rentalsscheduler.ui.theme

import androidx.compose.ui.unit.dp

internal object SpaceSize {

    internal val tiny = 4.dp

    internal val small = 8.dp

    internal val medium = 16.dp

    internal val large = 24.dp

    internal val xLarge = 32.dp

    internal val xxLarge = 36.dp
}
