/*
 * Bundles what one validated outlined text field needs: shared text and validity states it can
 * change, label and error strings, a length limit, and focus and error callbacks.
 */
package com.jalderex.proposal.model

import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusState

data class OutlineValidatorConfig(
    val modifier: Modifier,
    val validatorType: ValidatorType,
    val text: MutableState<String>,
    val label: String,
    val messageError: String,
    val maxLength: Int,
    val shouldValidate: MutableState<Boolean>,
    val isFieldValid: MutableState<Boolean>,
    val onFocusEvent: (FocusState) -> Unit,
    val errorListener: () -> Unit,
)
