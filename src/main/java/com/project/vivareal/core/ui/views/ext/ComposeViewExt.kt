/*
 * Renders a row of lead buttons for one property into a ComposeView and sends both buttons to the
 * same lead form activity. setLeadButtonsContent wraps the row in the app theme and reads the
 * Android context from the composition. Each click passes that context to launchLeadFormActivity,
 * which builds the intent through Navigation.navLeadForm and starts it. The WhatsApp button sets
 * isExternalAppLead to true with leadType "whatsapp". The outlined button keeps the default false
 * and sends "email".
 */
package com.project.vivareal.core.ui.views.ext

import android.content.Context

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.project.vivareal.commons.ui.SpaceSize
import com.project.vivareal.commons.ui.theme.VivaRealAndroidTheme
import com.project.vivareal.commons.ui.theme.WhatsAppButtonColor
import com.project.vivareal.commons.ui.theme.typography
import com.project.vivareal.core.R
import com.project.vivareal.core.analytics.enums.LeadSubjectOption
import com.project.vivareal.core.analytics.enums.ScreenOption
import com.project.vivareal.core.common.Navigation
import com.project.vivareal.pojos.Property

/**
 * Border width, in dp, of the outlined message button.
 */
private const val LEAD_BUTTON_STROKE_WIDTH = 2

/**
 * Serves as both the row height and the WhatsApp button width, in dp. Because that button fills
 * the row height, it renders as a 48 by 48 dp square.
 */
private const val LEAD_ROW_HEIGHT = 48

/**
 * Launch Lead Form.
 *
 * This method launches the lead form using the [context], [property] and [isExternalAppLead] passed as parameters.
 *
 * @param context Context
 * @param property Property
 * @param isExternalAppLead Boolean
 * @param leadType String
 */
private fun launchLeadFormActivity(
    context: Context,
    property: Property,
    isExternalAppLead: Boolean = false,
    leadType: String
) {
    // Screen and subject are fixed to the result page listing card, so every lead started here
    // gets the same attribution. Only the external-app flag and leadType differ between the two
    // buttons.
    context.startActivity(
        Navigation.navLeadForm(
            property,
            ScreenOption.RESULT_PAGE,
            isExternalAppLead,
            LeadSubjectOption.RESULT_PAGE_LISTING_CARD,
            leadType
        )
    )
}

/**
 * Set Lead buttons content.
 *
 * This [ComposeView] extension will set the WhatsApp button and the form button content and define
 * their behavior according to the property given.
 *
 * @receiver ComposeView
 * @param property Property
 */
fun ComposeView?.setLeadButtonsContent(property: Property) {
    // With a null receiver the whole block is skipped, so nothing is rendered and no error is
    // raised.
    this?.setContent {
        VivaRealAndroidTheme {
            // Read once during composition, because the click lambdas run outside composition,
            // where LocalContext.current cannot be accessed.
            val context = LocalContext.current
            val spaceSize = SpaceSize
            // The padding is applied before the height, so the 48 dp height constrains the buttons
            // themselves, not the padded row.
            Row(
                modifier = Modifier
                    .padding(start = spaceSize.spaceMedium, top = spaceSize.spaceLarge, end = spaceSize.spaceMedium)
                    .height(LEAD_ROW_HEIGHT.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The WhatsApp button is only shown when the property has a WhatsApp number
                if (!property.whatsappNumber.isNullOrEmpty()) {
                    // The end padding sits outside the 48 dp width, so it adds a gap before the
                    // message button without shrinking this one.
                    Button(
                        onClick = {
                            launchLeadFormActivity(
                                context,
                                property,
                                isExternalAppLead = true,
                                leadType = "whatsapp"
                            )
                        },
                        modifier = Modifier
                            .padding(end = spaceSize.spaceMedium)
                            .width(LEAD_ROW_HEIGHT.dp)
                            .fillMaxHeight(),
                        colors = ButtonDefaults.buttonColors(backgroundColor = WhatsAppButtonColor),
                        contentPadding = PaddingValues(
                            horizontal = spaceSize.spaceSmall,
                            vertical = spaceSize.spaceSmall
                        )
                    ) {
                        // Color.Unspecified keeps the drawable's own colors instead of tinting it
                        // with the button's content color.
                        Icon(
                            painter = painterResource(id = R.drawable.ic_whatsapp_24_dp),
                            contentDescription = stringResource(
                                id = R.string.rp_card_whatsapp_button_icon_description
                            ),
                            tint = Color.Unspecified
                        )
                    }
                }

                // fillMaxWidth takes whatever width the WhatsApp button leaves. When that button
                // is absent, this one spans the whole row.
                OutlinedButton(
                    onClick = {
                        launchLeadFormActivity(
                            context,
                            property,
                            leadType = "email"
                        )
                    },
                    modifier = Modifier
                        .fillMaxWidth(),
                    border = BorderStroke(LEAD_BUTTON_STROKE_WIDTH.dp, MaterialTheme.colors.primary)
                ) {
                    // Kotlin's uppercase() is locale-invariant, so the label renders in capitals
                    // however the resource text is cased.
                    Text(
                        text = stringResource(id = R.string.label_send_message_variation)
                            .uppercase(),
                        color = MaterialTheme.colors.primary,
                        style = typography.button
                    )
                }
            }
        }
    }
}
