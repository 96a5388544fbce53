/*
 * Draws a full-width promotional card: a cropped image on top, then a bold title, an optional
 * subtitle and a secondary button, all stacked left-aligned in one column. The texts, per-element
 * modifiers and click action come from a CustomBannerConfig. Shape, image resource and background
 * color are passed separately, so one config can appear with different artwork or styling.
 */
package com.brimeria.zap.views.banner

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.brimeria.zap.views.base.ui.SecondaryButton
import com.brimeria.zap.views.ext.withAspectRatioFullWidth
import com.brimeria.zap.views.imagegallery.ui.FontSize
import com.brimeria.zap.views.listingcard.ui.subtitleTextColor
import com.brimeria.zap.views.listingcard.ui.titleTextColor

/**
 * The default shape rounds the top-end corner with this radius and the bottom-start corner with
 * the smaller one; the other two corners keep the theme's medium shape.
 */
val largeCornerRadius = 80.dp
val smallCornerRadius = 15.dp

@Composable
fun CustomBanner(
    customBannerConfig: CustomBannerConfig,
    shape: Shape = MaterialTheme.shapes.medium.copy(
        topEnd = CornerSize(largeCornerRadius),
        bottomStart = CornerSize(smallCornerRadius)
    ),
    @DrawableRes imageResId: Int,
    backgroundColor: Color = MaterialTheme.colors.surface
) {
    Card(
        modifier = customBannerConfig.modifier.fillMaxWidth(),
        shape = shape
    ) {
        // The background color sits on the inner column, so it fills the card's clipped shape
        // behind the image and text.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(backgroundColor),
            horizontalAlignment = Alignment.Start
        ) {
            // Crop fills the fixed-ratio box and trims whatever edges of the image don't match
            // that ratio, so nothing is letterboxed.
            Image(
                painter = painterResource(id = imageResId),
                contentDescription = customBannerConfig.imageContentDescription,
                // 16:9 banner image
                modifier = Modifier
                    .withAspectRatioFullWidth(1.7777778f),
                alignment = Alignment.Center,
                contentScale = ContentScale.Crop
            )
            Text(
                text = customBannerConfig.title,
                modifier = customBannerConfig.titleModifier,
                color = titleTextColor,
                fontSize = FontSize.titleSize,
                fontWeight = FontWeight.Bold,
                lineHeight = FontSize.lineHeight
            )

            // The subtitle is skipped when null and also when empty, so "" adds no Text between
            // the title and the button.
            customBannerConfig.subtitle?.let { subtitle ->
                if (subtitle.isNotEmpty()) {
                    Text(
                        text = subtitle,
                        modifier = customBannerConfig.subtitleModifier,
                        color = subtitleTextColor,
                        fontSize = FontSize.subtitleSize,
                        lineHeight = FontSize.lineHeight
                    )
                }
            }

            // The click runs the config's actionButton lambda.
            SecondaryButton(
                customBannerConfig.buttonModifier,
                text = customBannerConfig.textButton,
                onClick = customBannerConfig.actionButton
            )
        }
    }
}
