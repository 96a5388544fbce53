/*
 * Holds the tenant form and the rule each validated field must pass. Field values live in
 * formStatusRemembered and validity flags in formStatus, both owned by the caller, so edits and
 * validation results survive this composable. Each edit of name, phone or CPF stores the value and
 * rechecks only that field. While shouldValidate is true, each recomposition rechecks all three.
 * Options draws single-choice rows with the host's buttons.
 */
package com.jalderex.proposal.composables

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import com.brimeria.zap.views.validatortextfield.transformation.CPFTransformation
import com.brimeria.zap.views.validatortextfield.transformation.PhoneNumberTransformation
import com.brimeria.zap.views.validatortextfield.validator.PhoneNumberValidator
import com.jalderex.R
import com.jalderex.proposal.domain.TransactionComposableResourceProvider
import com.jalderex.proposal.model.HouseHold
import com.jalderex.proposal.model.TenantInfoFormStatus
import com.jalderex.proposal.model.TenantInfoRemember
import com.jalderex.proposal.model.ValidatorType
import com.jalderex.rentalsscheduler.ui.extension.filterDigits
import com.jalderex.rentalsscheduler.ui.theme.SpaceSize

/**
 * Length limit for the stored phone value: the input is cut to this many digits, and validation
 * requires exactly this many.
 */
private const val PHONE_DIGITS = 11
/**
 * Same limit for the stored CPF: the input is cut to 11 digits, and validation requires exactly
 * 11.
 */
private const val DOCUMENT_DIGITS = 11

/**
 * Whether [text] passes the rule of [type]: a non-blank name, an 11-digit mobile phone, an
 * 11-digit CPF.
 */
internal fun isFieldValid(type: ValidatorType, text: String): Boolean = when (type) {
    // Whitespace alone fails, so "   " is invalid while "A" passes.
    ValidatorType.NAME -> text.isNotBlank()
    // The length check runs first, so a 10-digit value fails without reaching the library
    // validator; an 11-digit value must also pass it.
    ValidatorType.PHONE -> text.length == PHONE_DIGITS && PhoneNumberValidator("").validate(text)
    // Only the count and kind of characters are checked: any 11 digits pass, and 10 digits or a
    // non-digit fail.
    ValidatorType.DOCUMENT -> text.length == DOCUMENT_DIGITS && text.all { it.isDigit() }
}

/**
 * The tenant form: name, phone, CPF (hidden when already known), who the tenant lives with, pets
 * and a free text. Fields are checked as they change and all at once while the form status asks
 * for validation; the form scrolls back to the top while it shows errors.
 */
@Composable
internal fun TenantInfoForm(
    transactionComposableResourceProvider: TransactionComposableResourceProvider,
    formStatusRemembered: MutableState<TenantInfoRemember>,
    formStatus: MutableState<TenantInfoFormStatus>,
    isDocumentSet: Boolean,
    scrollState: ScrollState
) {
    // Both states are read during composition, so replacing either value object recomposes the
    // form.
    val fields = formStatusRemembered.value
    val status = formStatus.value
    // Error colouring for the people and pet fields depends on this flag alone, and is kept on no
    // status flag.
    val showErrors = status.shouldValidate.value
    // The document is checked here even when isDocumentSet hides its field, so the remembered
    // document value still counts toward the result.
    if (showErrors) {
        status.isNameValid.value = isFieldValid(ValidatorType.NAME, fields.name.value)
        status.isPhoneNumberValid.value = isFieldValid(ValidatorType.PHONE, fields.phoneNumber.value)
        status.isDocumentValid.value = isFieldValid(ValidatorType.DOCUMENT, fields.document.value)
        // The Unit key runs the effect once each time this branch enters composition, so the form
        // scrolls to the top when validation is switched on while status reports it invalid.
        LaunchedEffect(Unit) {
            if (!status.isFormValid) scrollState.animateScrollTo(0)
        }
    }

    Column(modifier = Modifier.padding(horizontal = SpaceSize.medium)) {
        // Each field shows an error only when its flag equals false.
        OutlinedTextField(
            value = fields.name.value,
            onValueChange = {
                fields.name.value = it
                status.isNameValid.value = isFieldValid(ValidatorType.NAME, it)
            },
            modifier = Modifier.testTag("tenant-name-tag").fillMaxWidth(),
            label = { Text(stringResource(R.string.transaction_proposal_name)) },
            isError = status.isNameValid.value == false,
            singleLine = true
        )
        // Pasted or typed text is cut to digits and capped at 11 before it is stored, so the state
        // holds bare digits. PhoneNumberTransformation only changes how they are displayed.
        OutlinedTextField(
            value = fields.phoneNumber.value,
            onValueChange = {
                val digits = it.filterDigits().take(PHONE_DIGITS)
                fields.phoneNumber.value = digits
                status.isPhoneNumberValid.value = isFieldValid(ValidatorType.PHONE, digits)
            },
            modifier = Modifier.testTag("tenant-phone-tag").fillMaxWidth(),
            label = { Text(stringResource(R.string.transaction_proposal_phone)) },
            isError = status.isPhoneNumberValid.value == false,
            visualTransformation = PhoneNumberTransformation(),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
            singleLine = true
        )
        // When the CPF is already known the field is not drawn; the stored value is still
        // validated above.
        if (!isDocumentSet) {
            OutlinedTextField(
                value = fields.document.value,
                onValueChange = {
                    val digits = it.filterDigits().take(DOCUMENT_DIGITS)
                    fields.document.value = digits
                    status.isDocumentValid.value = isFieldValid(ValidatorType.DOCUMENT, digits)
                },
                modifier = Modifier.testTag("tenant-document-tag").fillMaxWidth(),
                label = { Text(stringResource(R.string.transaction_proposal_document)) },
                isError = status.isDocumentValid.value == false,
                visualTransformation = CPFTransformation(),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                singleLine = true
            )
        }

        Text(
            text = stringResource(R.string.transaction_proposal_live_with),
            modifier = Modifier.padding(top = SpaceSize.medium),
            fontWeight = FontWeight.Bold
        )
        // The choices are the HouseHold values' strings and the selection is stored as that
        // string, so an empty value highlights no button.
        Options(
            transactionComposableResourceProvider,
            HouseHold.values().map { it.value },
            fields.liveWith.value
        ) { fields.liveWith.value = it }
        // The people count is asked for only after a choice other than ALONE; the field keeps
        // digits only, and it shows an error only while validating with an empty value.
        if (fields.liveWith.value.isNotEmpty() && fields.liveWith.value != HouseHold.ALONE.value) {
            OutlinedTextField(
                value = fields.numberPeopleLiveWith.value,
                onValueChange = { fields.numberPeopleLiveWith.value = it.filterDigits() },
                modifier = Modifier.testTag("tenant-people-tag").fillMaxWidth(),
                label = { Text(stringResource(R.string.transaction_proposal_people_live_with)) },
                isError = showErrors && fields.numberPeopleLiveWith.value.isEmpty(),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                singleLine = true
            )
        }

        Text(
            text = stringResource(R.string.transaction_proposal_has_pet),
            modifier = Modifier.padding(top = SpaceSize.medium),
            fontWeight = FontWeight.Bold
        )
        // The Boolean hasPet is shown as these two localized labels, and a tap maps back by
        // comparing the tapped label with yes.
        val yes = stringResource(R.string.transaction_proposal_yes)
        val no = stringResource(R.string.transaction_proposal_no)
        Options(
            transactionComposableResourceProvider,
            listOf(yes, no),
            if (fields.hasPet.value) yes else no
        ) { fields.hasPet.value = it == yes }
        // The pet description appears only after "yes", and it shows an error only while
        // validating with an empty value.
        if (fields.hasPet.value) {
            OutlinedTextField(
                value = fields.moreInfoPet.value,
                onValueChange = { fields.moreInfoPet.value = it },
                modifier = Modifier.testTag("tenant-pet-tag").fillMaxWidth(),
                label = { Text(stringResource(R.string.transaction_proposal_pet_description)) },
                isError = showErrors && fields.moreInfoPet.value.isEmpty()
            )
        }

        Text(
            text = stringResource(R.string.transaction_proposal_about),
            modifier = Modifier.padding(top = SpaceSize.medium),
            fontWeight = FontWeight.Bold
        )
        // Unvalidated free text with the fixed textAreaHeight. Its label and placeholder come from
        // the instance objects.
        OutlinedTextField(
            value = fields.moreInfo.value,
            onValueChange = { fields.moreInfo.value = it },
            modifier = Modifier
                .testTag("tenant-about-tag")
                .fillMaxWidth()
                .height(textAreaHeight),
            label = TenantInfoFormWriteHere.instance,
            placeholder = TenantInfoFormExample.instance
        )
    }
}

/**
 * A row of choices drawn with the host's buttons: primary for the chosen one, secondary for the
 * others.
 */
@Composable
private fun Options(
    provider: TransactionComposableResourceProvider,
    options: List<String>,
    selected: String,
    onSelect: (String) -> Unit
) {
    // Each option gets weight(1f), so all buttons share the row equally, with
    // spacedBy(SpaceSize.small) gaps between them.
    Row(
        modifier = Modifier.fillMaxWidth().padding(vertical = SpaceSize.small),
        horizontalArrangement = Arrangement.spacedBy(SpaceSize.small)
    ) {
        // Buttons are matched by string equality with selected and are never drawn in the loading
        // state. A tap reports the option's text, not its index.
        options.forEach { option ->
            val modifier = Modifier.weight(1f)
            if (option == selected) {
                provider.GetPrimaryButton(modifier, option, false) { onSelect(option) }
            } else {
                provider.GetSecondaryButton(modifier, option, false) { onSelect(option) }
            }
        }
    }
}
