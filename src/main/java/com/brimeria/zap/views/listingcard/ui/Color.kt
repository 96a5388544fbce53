/*
 * Title and subtitle text colors of the listing card, as ARGB longs.
 */
package com.brimeria.zap.views.listingcard.ui

import androidx.compose.ui.graphics.Color

val titleTextColor = Color(0xFF1D1D1B)
val subtitleTextColor = Color(0xFF6F6F6F)
