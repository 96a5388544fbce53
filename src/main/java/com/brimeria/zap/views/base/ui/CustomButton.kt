/*
 * Draws a rounded Material button that shows either its text or, while loading is true, a circular
 * progress indicator in the same content colour. PrimaryButton and SecondaryButton supply theme
 * colours. Enabled and loading act separately, so a loading button can stay enabled yet ignore
 * clicks.
 */
package com.brimeria.zap.views.base.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.brimeria.zap.views.R
import com.brimeria.zap.views.imagegallery.ui.SpaceSize
import com.brimeria.zap.views.imagegallery.ui.Typography

@Composable
fun CustomButton(
    modifier: Modifier,
    text: String,
    backgroundColor: Color,
    contentColor: Color,
    loading: Boolean = false,
    enabled: Boolean = true,
    onClick: () -> Unit,
) {
    // Only the background colour goes through ButtonDefaults; contentColor is set on each child
    // directly.
    Button(
        modifier = modifier,
        colors = ButtonDefaults.buttonColors(
            backgroundColor = backgroundColor
        ),
        onClick = {
            // Clicks are ignored while the progress indicator is shown
            if (!loading) {
                onClick()
            }
        },
        enabled = enabled,
        shape = RoundedCornerShape(SpaceSize.radius)
    ) {
        // The spinner and the text get the same vertical padding.
        val contentModifier = Modifier.padding(vertical = SpaceSize.spacing)
        val progressSize = 21.dp
        // Resolved here because stringResource is composable and the semantics lambda below is
        // not.
        val progressDescription = stringResource(R.string.android_views_progress_indicator_description)
        when {
            // Exactly one child is shown: the spinner when loading is true, otherwise the text, so
            // the label is hidden while loading.
            loading -> CircularProgressIndicator(
                color = contentColor,
                modifier = contentModifier
                    .size(progressSize)
                    .semantics {
                        // Gives screen readers a label for the spinner while the text is not
                        // shown.
                        contentDescription = progressDescription
                    }
            )
            else -> Text(
                text = text,
                modifier = contentModifier,
                color = contentColor,
                style = Typography.button
            )
        }
    }
}
