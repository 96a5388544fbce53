/*
 * Draws a label that can be struck through and an optional icon inside a weighted row. A
 * remembered flag turns tapping the icon into an explanatory dialog. The flag is local to each
 * call, so each label opens and closes its own dialog.
 */
package com.jalderex.proposal.composables

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.window.Dialog
import com.jalderex.R
import com.jalderex.rentalsscheduler.ui.theme.SpaceSize

/**
 * A price label; with an icon, tapping the icon opens the dialog explaining IPTU and condominium
 * fees.
 */
@Composable
internal fun RowScope.IconText(
    title: String,
    icon: Int?,
    fontWeight: FontWeight,
    strikethrough: Boolean
) {
    // remember keeps the flag across recompositions of this call; without it every recomposition
    // would close the dialog again.
    val showDialog = remember { mutableStateOf(false) }
    // weight(1f) comes from the RowScope receiver, so labels placed side by side in the caller's
    // row share its width equally.
    Row(
        modifier = Modifier.weight(1f),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = title,
            fontWeight = fontWeight,
            style = if (strikethrough) TextStyle(textDecoration = TextDecoration.LineThrough) else TextStyle()
        )
        // With a null icon no image is drawn, and nothing can set the flag, so the dialog never
        // opens.
        icon?.let {
            Image(
                painter = painterResource(id = it),
                contentDescription = stringResource(R.string.transaction_iptu_cond_dialog),
                modifier = Modifier
                    .padding(start = SpaceSize.tiny)
                    .clickable { showDialog.value = true }
            )
        }
    }
    // The dialog lives outside the row and shows only while the flag is true; dismissing it, by a
    // tap outside or the back key, clears the flag.
    if (showDialog.value) {
        Dialog(onDismissRequest = { showDialog.value = false }) {
            Card {
                Column(modifier = Modifier.padding(SpaceSize.medium)) {
                    IconTextDialogTitle.instance()
                    Row(modifier = Modifier.padding(top = SpaceSize.small)) {
                        // This Row's RowScope is passed to the dialog text so that it can be laid
                        // out inside the row.
                        IconTextDialogText.instance(this)
                    }
                }
            }
        }
    }
}
