/*
 * Shows a horizontally scrolling row of selectable time slots. TimesList lays out one TimeItem per
 * string and highlights the one whose position equals selectedTime. Taps report only the index, so
 * the caller owns the selection and must pass the new index back for the highlight to move. The
 * selected item swaps the primary and surface colors between its background and its text.
 */
package com.jalderex.rentalsscheduler.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import com.jalderex.rentalsscheduler.ui.extension.formatTime
import com.jalderex.rentalsscheduler.ui.theme.FontSize
import com.jalderex.rentalsscheduler.ui.theme.SpaceSize

/**
 * Each cell is a fixed 72 by 36 dp box that is tappable over its whole area. The rounded
 * background is drawn inside a rectangular clip, so the tap ripple follows the rectangle rather
 * than the rounded corners.
 */
@Composable
private fun TimeItem(
    time: String,
    onClick: () -> Unit,
    selected: Boolean,
) {
    // Every item carries the same test tag, so tests find them as a group and tell them apart by
    // text or position.
    Box(
        modifier = Modifier
            .testTag("item-list-time-tag")
            .size(72.dp, 36.dp)
            .clip(RectangleShape)
            .background(
                shape = RoundedCornerShape(5.dp),
                color = if (selected) MaterialTheme.colors.primary else MaterialTheme.colors.surface
            )
            .clickable { onClick() },
        contentAlignment = Alignment.Center,
    ) {
        Column(
            Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The raw string is shown through the formatTime extension rather than as given.
            Text(
                time.formatTime,
                color = if (selected) MaterialTheme.colors.surface else MaterialTheme.colors.primary,
                fontSize = FontSize.medium
            )
        }
    }
}

/**
 * selectedTime is an index into times, and a value outside the list, such as -1, leaves every item
 * unselected. For example, with three times and selectedTime 1, only the middle item is
 * highlighted.
 */
@Composable
fun TimesList(times: List<String>, selectedTime: Int, onItemSelected: (Int) -> Unit) {
    LazyRow(
        modifier = Modifier
            .fillMaxWidth()
            .padding(SpaceSize.small),
        contentPadding = PaddingValues(horizontal = SpaceSize.small),
        horizontalArrangement = Arrangement.spacedBy(SpaceSize.small)
    ) {
        // Each lambda captures its item's index, so tapping the third item calls
        // onItemSelected(2).
        itemsIndexed(times) { index, timeSelectorItem ->
            TimeItem(
                timeSelectorItem,
                { onItemSelected(index) },
                index == selectedTime
            )
        }
    }
}
