/*
 * Holds one composable lambda in an object, so the same lambda instance is created once and reused
 * wherever the cancel button needs its content. The lambda shows the localized cancel text in
 * upper case, in the theme's primary color, with 4dp padding.
 */
package com.jalderex.rentalsscheduler.composables

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.jalderex.R
import com.jalderex.rentalsscheduler.ui.theme.FontSize

@Suppress("ktlint_standard")
object ComposableSingletonsScheduleInfoScreenKt1 {
    // Content of the outlined "cancel schedule" button.
    val cancelScheduleButtonContent: @Composable() (RowScope.() -> Unit) = {
        Text(
            text = stringResource(R.string.schedule_cancel_schedule).uppercase(),
            modifier = Modifier.padding(4.dp),
            color = MaterialTheme.colors.primary,
            fontSize = FontSize.button,
        )
    }
}
