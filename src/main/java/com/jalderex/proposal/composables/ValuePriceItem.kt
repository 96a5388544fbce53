/*
 * Renders one fixed-height row of a price breakdown, with IconText on the left and the value text
 * beside it. The title, icon, font weight and strikethrough flag go to IconText, and the value
 * shares the same weight and strikethrough.
 */
package com.jalderex.proposal.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import com.jalderex.rentalsscheduler.ui.theme.SpaceSize

@Composable
fun ValuePriceItem(
    title: String,
    value: String,
    modifier: Modifier = Modifier,
    icon: Int? = null,
    fontWeight: FontWeight = FontWeight.Normal,
    strikethrough: Boolean = false,
) {
    // The caller's modifier comes first, then padding and a fixed SpaceSize.xxLarge height, so
    // every row has the same height whatever its text.
    Row(
        modifier = modifier
            .padding(horizontal = SpaceSize.medium)
            .fillMaxWidth()
            .height(SpaceSize.xxLarge),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Receives the same weight and strikethrough flag as the value, so both sides of the row
        // match.
        IconText(title,icon,fontWeight,strikethrough)
        Text(
            modifier = Modifier.align(Alignment.CenterVertically),
            fontWeight = fontWeight,
            text = value,
            style = when (strikethrough) {
                true -> TextStyle(
                                textDecoration = TextDecoration.LineThrough
                            )
                false -> TextStyle()
            }
        )
    }
}
