/*
 * Renders the details of a scheduled visit from a SendScheduleInfo and offers a cancel button.
 * ScheduleInfoScreen picks its header by isViewInfoMode. When it is false, a confirmation icon, a
 * success headline and a divider appear above the details; when it is true, only the mode caption
 * does. Three ScheduleInfoItem rows then show the formatted date, the formatted time and the
 * address, each with an icon and a title. The cancel button sits over the content at the bottom
 * and passes the visit id to onCancel, which decides what cancelling means.
 */
package com.jalderex.rentalsscheduler.composables

import androidx.compose.foundation.Image
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.jalderex.R
import com.jalderex.rentalsscheduler.models.SendScheduleInfo
import com.jalderex.rentalsscheduler.ui.extension.formatDateDayMonthYear
import com.jalderex.rentalsscheduler.ui.extension.formatTime
import com.jalderex.rentalsscheduler.ui.theme.FontSize
import com.jalderex.rentalsscheduler.ui.theme.SpaceSize

/**
 * One labeled detail row: icon on the left, then a caption above the bold value. icon is a
 * drawable resource id, and contentDescription and title are string resource ids resolved while
 * composing. text is shown as given, with no lookup.
 */
@Composable
private fun ScheduleInfoItem(
    icon: Int,
    contentDescription: Int,
    title: Int,
    text: String
) {
    // Vertical centering keeps the icon level with the two-line text column beside it.
    Row(
        modifier = Modifier.padding(top = SpaceSize.medium),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(id = icon),
            contentDescription = stringResource(id = contentDescription),
            modifier = Modifier.padding(horizontal = SpaceSize.medium)
        )
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(id = title),
                modifier = Modifier.padding(horizontal = SpaceSize.medium),
                fontSize = FontSize.regular
            )
            Text(
                text = text,
                modifier = Modifier.padding(horizontal = SpaceSize.medium),
                fontSize = FontSize.regular,
                fontWeight = FontWeight.Bold
            )
        }
    }
}

/**
 * Holds no state of its own, so the layout depends only on info, and the only outward action is
 * the onCancel call.
 */
@Composable
internal fun ScheduleInfoScreen(
    info: SendScheduleInfo,
    onCancel: (id: String) -> Unit
) {
    // The test tag lets UI tests find this screen. The Box lets the cancel button overlay the
    // column and pin itself to the bottom edge.
    Box(
        modifier = Modifier
            .testTag("schedule-info-screen-tag")
            .fillMaxSize()
            .background(color = MaterialTheme.colors.background)
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The confirmation icon and headline appear only when isViewInfoMode is false, not
                // when an existing visit is being viewed.
                if (!info.isViewInfoMode) {
                    Image(
                        painter = painterResource(id = R.drawable.ic_confirm),
                        contentDescription = stringResource(
                            id = R.string.schedule_content_description_successfully
                        ),
                        modifier = Modifier.padding(top = SpaceSize.large)
                    )
                    Text(
                        text = stringResource(R.string.schedule_successfully_schedule),
                        modifier = Modifier.padding(all = SpaceSize.medium),
                        fontSize = FontSize.title,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center
                    )
                }
                // The caption always appears; only its string changes with the mode. For example,
                // isViewInfoMode true selects schedule_visit_info_mode.
                Text(
                    text = when (info.isViewInfoMode) {
                        true -> stringResource(R.string.schedule_visit_info_mode)
                        false -> stringResource(R.string.schedule_visit_scheduled_mode)
                    },
                    modifier = Modifier.padding(all = SpaceSize.medium),
                    fontSize = FontSize.regular,
                    textAlign = TextAlign.Center
                )
            }
            // Uses the same condition as the header, so the divider appears only under the
            // confirmation block.
            if (!info.isViewInfoMode) {
                Divider(
                    modifier = Modifier.padding(
                        horizontal = SpaceSize.medium,
                        vertical = SpaceSize.large
                    ),
                    color = Color.Gray,
                    thickness = 1.dp
                )
            }
            // The date and time rows both read info.date through two extension formatters, so they
            // always come from the same stored value.
            ScheduleInfoItem(
                R.drawable.ic_calendar,
                R.string.schedule_content_description_date,
                R.string.schedule_content_date,
                info.date.formatDateDayMonthYear
            )
            ScheduleInfoItem(
                R.drawable.ic_hour,
                R.string.schedule_content_description_hour,
                R.string.schedule_content_hour,
                info.date.formatTime
            )
            ScheduleInfoItem(
                R.drawable.ic_map,
                R.string.schedule_content_description_address,
                R.string.schedule_content_address,
                info.address
            )
        }
        // The primary color is used for both the border and the label text, giving an outlined
        // look on a surface-colored background.
        val borderColor = MaterialTheme.colors.primary
        // Declared after the Column, so the Box draws it on top. BottomCenter keeps it at the
        // bottom edge however tall the details are. A click passes only info.id to onCancel.
        Button(
            onClick = { onCancel(info.id) },
            modifier = Modifier
                .padding(
                    start = SpaceSize.large,
                    end = SpaceSize.large,
                    bottom = SpaceSize.medium
                )
                .fillMaxWidth()
                .align(alignment = Alignment.BottomCenter),
            shape = RoundedCornerShape(10.dp),
            border = BorderStroke(width = 2.dp, color = borderColor),
            colors = ButtonDefaults.buttonColors(backgroundColor = MaterialTheme.colors.surface),
            content = {
                Text(
                    text = stringResource(R.string.generic_cancel),
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .padding(vertical = SpaceSize.large),
                    color = MaterialTheme.colors.primary,
                    textAlign = TextAlign.Center,
                    fontSize = FontSize.medium,
                    fontWeight = FontWeight.SemiBold
                )
            }
        )
    }
}
