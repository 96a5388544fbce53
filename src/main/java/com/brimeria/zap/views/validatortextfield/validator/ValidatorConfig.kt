/*
 * Bundles validators, display and keyboard settings, a length limit and a focus callback with
 * three MutableState holders, so everything that holds this config reads and writes the same text
 * and flags.
 */
package com.brimeria.zap.views.validatortextfield.validator

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.VisualTransformation

data class ValidatorConfig(
    val modifier: Modifier,
    val validators: List<Validator>,
    val text: MutableState<String>,
    val shouldValidate: MutableState<Boolean>,
    val isFieldValid: MutableState<Boolean>,
    val label: String,
    val visualTransformation: VisualTransformation,
    val keyboardOptions: KeyboardOptions,
    val maxLength: Int,
    val onFocusEvent: (event: Any?) -> Unit
)
