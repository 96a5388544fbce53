/*
 * Renders a form for proposing a new rent and describing property changes, then hands the
 * description to the view model on confirm. The caller owns newRentalValue: the currency field
 * writes each accepted edit into it, and the confirm button reads it to decide whether it is
 * enabled. The description starts from viewModel.modificationListing and stays in local remembered
 * state until confirm passes it to finishCustomizeProposal. Each keystroke goes raw text, then
 * parseCurrency, then formatCurrency, then back into the field.
 */
package com.jalderex.proposal.composables

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.jalderex.R
import com.jalderex.ext.parseCurrency
import com.jalderex.proposal.ProposalViewModel
import com.jalderex.proposal.ext.formatCurrency
import com.jalderex.rentalsscheduler.ui.theme.FontSize
import com.jalderex.rentalsscheduler.ui.theme.SpaceSize
import com.jalderex.rentalsscheduler.ui.theme.secondaryTextColor

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun CustomizeProposalScreen(
    modifier: Modifier = Modifier,
    rentalValue: Double,
    newRentalValue: MutableState<Double>,
    viewModel: ProposalViewModel,
) {
    // The view model is read only on first composition. Later edits live here across
    // recompositions, so later changes to modificationListing are not picked up.
    val description = remember { mutableStateOf(viewModel.modificationListing) }
    // Built once from newRentalValue with the cursor after the last character, so typing appends.
    // Later writes to newRentalValue from outside do not refresh the field.
    val textFieldValue = remember {
        mutableStateOf(
            TextFieldValue(
                text = newRentalValue.value.formatCurrency(),
                selection = TextRange(newRentalValue.value.formatCurrency().length)
            )
        )
    }
    // Checked against the raw incoming text with a strict less-than. A 14-character edit is
    // accepted; a 15-character one is dropped, and the field keeps its previous text.
    val maxChar = 15
    // Can be null, hence the safe call when Done is pressed.
    val keyboardController = LocalSoftwareKeyboardController.current
    Column(modifier.fillMaxSize().background(Color.White)) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            Text(
                text = stringResource(R.string.transaction_proposal_current_rent),
                Modifier.padding(
                    start = SpaceSize.medium,
                    top = SpaceSize.large,
                    end = SpaceSize.medium
                ),
                fontWeight = FontWeight.Bold
            )
            Text(
                text = rentalValue.formatCurrency(),
                modifier = Modifier.padding(
                    start = SpaceSize.medium,
                    top = SpaceSize.large,
                    end = SpaceSize.medium
                ),
                fontWeight = FontWeight.Bold,
                fontFamily = FontFamily.Default
            )
        }
        OutlinedTextField(
            value = textFieldValue.value,
            onValueChange = {
                if (it.text.length < maxChar) {
                    // Round-tripping through parse and format means the field always shows the
                    // formatted form of a parsed amount, whatever characters were typed.
                    val masked = it.text.parseCurrency().formatCurrency()
                    // The cursor is forced to the end because the formatted string can differ in
                    // length from what was typed. An edit in the middle therefore moves the cursor
                    // to the end.
                    textFieldValue.value =
                        TextFieldValue(text = masked, selection = TextRange(masked.length))
                    // The shown string is re-parsed, not the raw input, so the shared state
                    // matches exactly what the field displays.
                    newRentalValue.value = masked.parseCurrency()
                }
            },
            modifier = Modifier.fillMaxWidth()
                .padding(
                    start = SpaceSize.medium,
                    top = SpaceSize.medium,
                    end = SpaceSize.medium
                ),
            label = CustomizeProposalScreenNewValue.instance,
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Number,
                imeAction = ImeAction.Done
            ),
            keyboardActions = KeyboardActions(onDone = {
                keyboardController?.hide()
            })
        )
        Text(
            text = stringResource(R.string.transaction_negotiate_property_modification),
            modifier = Modifier.padding(
                start = SpaceSize.medium,
                top = SpaceSize.medium,
                end = SpaceSize.medium
            ),
            fontSize = FontSize.body
        )
        Text(
            text = stringResource(R.string.transaction_negotiate_property_modification_example),
            modifier = Modifier.padding(
                start = SpaceSize.medium,
                top = SpaceSize.medium,
                end = SpaceSize.medium
            ),
            color = secondaryTextColor(),
            fontSize = FontSize.body
        )
        // Free text with no length check. Edits stay local until confirm.
        OutlinedTextField(
            value = description.value,
            onValueChange = {
                description.value = it
            },
            modifier = Modifier.fillMaxWidth()
                .padding(SpaceSize.medium)
                .height(textAreaHeight),
            label = CustomizeProposalScreenDescribeChanges.instance
        )
        Text(
            text = stringResource(R.string.transaction_proposal_subject_to_owner_approval),
            modifier = Modifier.padding(
                horizontal = SpaceSize.medium
            ),
            color = secondaryTextColor(),
            fontSize = FontSize.body
        )
        // Reads the theme's primary colour at composition, so the border follows theme changes.
        val border = BorderStroke(
            width = 2.dp,
            color = MaterialTheme.colors.primary
        )

        val cornerShape = RoundedCornerShape(4.dp)
        // Only the description is passed on click. The new rent reaches the caller solely through
        // newRentalValue.
        Button(
            onClick = {
                viewModel.finishCustomizeProposal(description.value)
            },
            modifier = Modifier.padding(SpaceSize.medium).fillMaxWidth(),
            enabled = newRentalValue.value != 0.0,
            shape = cornerShape,
            border = border,
            content = CustomizeProposalScreenConfirm.instance
        )
    }
}
