/*
 * Draws a full-height error screen: a centered column with a bold title, a subtitle and a primary
 * button. The button comes from a TransactionComposableResourceProvider resolved from Koin's
 * global container. The caller supplies all three texts, and a tap on the button only forwards to
 * onClick.
 */
package com.jalderex.rentalsscheduler.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import com.jalderex.proposal.domain.TransactionComposableResourceProvider
import com.jalderex.rentalsscheduler.ui.theme.FontSize
import com.jalderex.rentalsscheduler.ui.theme.SpaceSize
import org.koin.core.context.GlobalContext

/**
 * This public 28sp value is used as the title's line height.
 */
val titleSize: TextUnit = 28.sp

@Composable
internal fun ErrorScreen(
    title: String,
    subtitle: String,
    textButton: String,
    onClick: () -> Unit,
) {
    // remember keeps the lookup to one per entry into the composition rather than one per
    // recomposition.
    val transactionComposableResourceProvider = remember {
        // Resolution throws if Koin has not been started or has no definition for this provider
        // type, so Koin must be set up before this screen is composed.
        GlobalContext.get()
            .get<TransactionComposableResourceProvider>()
    }
    // The box fills the height, and align on the column centers the content vertically and
    // horizontally inside it.
    Box(
        modifier =
            Modifier
                .testTag("error-screen-tag")
                .fillMaxHeight()
                .background(MaterialTheme.colors.background),
    ) {
        Column(
            modifier = Modifier.align(Alignment.Center),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The title gets only horizontal padding and is centered so that long titles wrap
            // evenly, with titleSize as its line height.
            Text(
                title,
                modifier =
                    Modifier
                        .padding(
                            start = SpaceSize.large,
                            end = SpaceSize.large,
                        ),
                fontSize = FontSize.title,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                lineHeight = titleSize,
            )

            // The small top padding is the only spacing between the title and the subtitle.
            Text(
                subtitle,
                modifier =
                    Modifier
                        .padding(
                            start = SpaceSize.large,
                            top = SpaceSize.small,
                            end = SpaceSize.large,
                        ),
                fontSize = FontSize.body,
                textAlign = TextAlign.Center,
                lineHeight = FontSize.subtitleLineHeight,
                style = TextStyle.Default,
            )
            // apply puts the provider in receiver scope, so GetPrimaryButton is called as its
            // member, with the padded full-width modifier, the button text, false and onClick
            // passed by position.
            transactionComposableResourceProvider.apply {
                GetPrimaryButton(
                    Modifier.padding(SpaceSize.large).fillMaxWidth(),
                    textButton,
                    false,
                    onClick,
                )
            }
        }
    }
}
