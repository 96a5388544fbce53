/*
 * Draws a horizontally scrolling row of date tiles. DateList turns each ScheduleDate into a
 * DayItem, tells it whether its index equals selectedIndex, and turns a tap on a tile into onClick
 * with that index. No selection state is kept here: the caller owns selectedIndex and must
 * recompose with the new value for the highlight to move.
 */
package com.jalderex.rentalsscheduler.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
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
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.jalderex.rentalsscheduler.models.ScheduleDate
import com.jalderex.rentalsscheduler.ui.theme.FontSize
import com.jalderex.rentalsscheduler.ui.theme.SpaceSize

/**
 * An empty dates list draws an empty row, and a selectedIndex outside 0 until dates.size, such as
 * -1, leaves no tile highlighted.
 */
@Composable
internal fun DateList(
    dates: List<ScheduleDate>,
    selectedIndex: Int,
    onClick: (Int) -> Unit,
) {
    LazyRow(
        modifier = Modifier.fillMaxWidth().padding(SpaceSize.small),
        contentPadding = PaddingValues(horizontal = SpaceSize.small),
        horizontalArrangement = Arrangement.spacedBy(SpaceSize.small),
    ) {
        // The index is captured per item, so tapping the third tile calls onClick(2) no matter
        // which tile is selected.
        itemsIndexed(dates) { index: Int, date: ScheduleDate ->
            DayItem(
                date,
                { onClick(index) },
                index == selectedIndex,
            )
        }
    }
}

@Composable
private fun DayItem(
    date: ScheduleDate,
    onClick: () -> Unit,
    selected: Boolean,
) {
    // The two colors swap with selection: a selected tile has a primary fill with
    // background-colored text, and an unselected tile has the reverse.
    val backgroundColor =
        if (selected) MaterialTheme.colors.primary else MaterialTheme.colors.background
    val textColor =
        if (selected) MaterialTheme.colors.background else MaterialTheme.colors.primary
    // The clip is rectangular, so the rounded corners come only from the background shape, and the
    // click ripple is bounded by the square 72dp box.
    Box(
        modifier =
            Modifier
                .size(72.dp)
                .clip(RectangleShape)
                .background(backgroundColor, RoundedCornerShape(5.dp))
                .clickable(
                    onClick = { onClick() },
                ),
    ) {
        // Every tile carries the same test tag, so UI tests find all tiles by this one tag and
        // tell them apart by position or text.
        Column(
            modifier = Modifier.testTag("item-list-date-tag").fillMaxHeight(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The weekday label sits above the bold day number, and both use the color picked from
            // selection.
            Text(
                date.dayOfWeekInitialFirstThreeChars,
                color = textColor,
                fontSize = FontSize.body,
            )
            Text(
                date.day,
                color = textColor,
                fontSize = FontSize.body,
                fontWeight = FontWeight.Bold,
            )
        }
    }
}
