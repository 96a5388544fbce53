package com.jalderex.rentalsscheduler.ui.theme

import androidx.compose.ui.unit.sp

/**
 * Text sizes shared by the scheduler and proposal screens.
 */
internal object FontSize {

    internal val title = 24.sp

    internal val body = 16.sp

    /**
     * Same 24.sp as LineHeightSize.body; change the two together.
     */
    internal val subtitleLineHeight = 24.sp

    internal val regular = 14.sp

    internal val medium = 16.sp

    internal val button = 14.sp

    internal val label = 14.sp

    internal val small = 12.sp
}

/**
 * Line heights paired with [FontSize].
 */
internal object LineHeightSize {

    internal val body = 24.sp
}
