/*
 * Draws the visit booking form from a list of days. The chosen day and time are indexes held in
 * remembered state, so a new day resets the time. Phone and CPF start from the user's stored data
 * and keep digits only. Their validity is recomputed on each recomposition but shown only after a
 * failed send. The terms text routes taps on its annotated spans to the view model, and a valid
 * send passes the chosen slot and a new UserInfo to sendSchedule.
 */
package com.jalderex.rentalsscheduler.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import com.brimeria.zap.views.validatortextfield.transformation.CPFTransformation
import com.brimeria.zap.views.validatortextfield.transformation.PhoneNumberTransformation
import com.brimeria.zap.views.validatortextfield.validator.PhoneNumberValidator
import com.jalderex.R
import com.jalderex.rentalsscheduler.models.ScheduleDate
import com.jalderex.rentalsscheduler.models.ScheduleInfo
import com.jalderex.rentalsscheduler.models.UserInfo
import com.jalderex.rentalsscheduler.ui.RentalsSchedulerViewModel
import com.jalderex.rentalsscheduler.ui.extension.filterDigits
import com.jalderex.rentalsscheduler.ui.theme.FontSize
import com.jalderex.rentalsscheduler.ui.theme.SpaceSize
import com.jalderex.rentalsscheduler.utils.getTermsText

/**
 * The phone is cut to 11 digits on input, and validation requires exactly 11 digits.
 */
private const val PHONE_DIGITS = 11
/**
 * The CPF is cut to 11 digits on input, and only an exact count of 11 counts as valid.
 */
private const val CPF_DIGITS = 11

/**
 * The booking form: a day, then one of its time slots, the visitor's phone and CPF, the terms, and
 * the send button. Sending needs a chosen slot, a valid phone and an 11-digit CPF.
 */
@Composable
internal fun SelectDate(
    dates: List<ScheduleDate?>,
    userInfo: UserInfo,
    scheduleInfo: ScheduleInfo?,
    viewModel: RentalsSchedulerViewModel
) {
    val context = LocalContext.current
    // remember with dates as key drops null entries again only when a different dates list
    // arrives, not on every recomposition.
    val days = remember(dates) { dates.filterNotNull() }
    // Index into days, starting on the first day.
    val selectedDay = remember { mutableStateOf(0) }
    // -1 means no time slot is chosen.
    val selectedTime = remember { mutableStateOf(-1) }
    // Prefilled from the stored user data as bare digits, so the field starts in the same form the
    // input handler stores.
    val phone = remember { mutableStateOf(userInfo.phoneNumber.filterDigits()) }
    val cpf = remember { mutableStateOf(userInfo.cpf.filterDigits()) }
    // Turned on by a failed send and never turned off, so errors then update live as the user
    // edits.
    val showErrors = remember { mutableStateOf(false) }
    // One validator is kept for the life of this composable rather than rebuilt on each
    // recomposition.
    val phoneValidator = remember { PhoneNumberValidator("") }

    // getOrNull gives null when days is empty; the date header is then hidden and the time list is
    // empty.
    val day = days.getOrNull(selectedDay.value)
    val isPhoneValid = phone.value.length == PHONE_DIGITS && phoneValidator.validate(phone.value)
    val isCpfValid = cpf.value.length == CPF_DIGITS

    Column(
        modifier = Modifier
            .testTag("select-date-screen-tag")
            .fillMaxSize()
            .background(MaterialTheme.colors.background)
            .verticalScroll(rememberScrollState())
    ) {
        // The full date of the chosen day is shown above the day list.
        day?.let {
            Text(
                text = it.formatFullDate(context),
                modifier = Modifier.padding(SpaceSize.medium),
                fontSize = FontSize.body,
                fontWeight = FontWeight.Bold
            )
        }
        // Picking another day clears the time, because the time index refers to the previous day's
        // slots.
        DateList(days, selectedDay.value) {
            selectedDay.value = it
            selectedTime.value = -1
        }
        TimesList(day?.times.orEmpty(), selectedTime.value) { selectedTime.value = it }
        // Input is cut to digits and capped at 11, and PhoneNumberTransformation only changes the
        // display.
        OutlinedTextField(
            value = phone.value,
            onValueChange = { phone.value = it.filterDigits().take(PHONE_DIGITS) },
            modifier = Modifier
                .testTag("schedule-phone-tag")
                .fillMaxWidth()
                .padding(horizontal = SpaceSize.medium, vertical = SpaceSize.small),
            label = { Text(stringResource(R.string.schedule_phone)) },
            isError = showErrors.value && !isPhoneValid,
            visualTransformation = PhoneNumberTransformation(),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
            singleLine = true
        )
        // The CPF field follows the same digit rule as the phone field, with error colouring only
        // after a failed send.
        OutlinedTextField(
            value = cpf.value,
            onValueChange = { cpf.value = it.filterDigits().take(CPF_DIGITS) },
            modifier = Modifier
                .testTag("schedule-cpf-tag")
                .fillMaxWidth()
                .padding(horizontal = SpaceSize.medium, vertical = SpaceSize.small),
            label = { Text(stringResource(R.string.schedule_cpf)) },
            isError = showErrors.value && !isCpfValid,
            visualTransformation = CPFTransformation(),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            singleLine = true
        )
        // The terms text carries annotations, and a tap looks up the one at its offset.
        val terms = getTermsText(userInfo.isAcceptTerms, context)
        ClickableText(
            text = terms,
            modifier = Modifier.padding(SpaceSize.medium),
            style = androidx.compose.material3.LocalTextStyle.current.copy(
                color = MaterialTheme.colors.onBackground,
                fontSize = FontSize.regular
            )
        ) { offset ->
            terms.getStringAnnotations(offset, offset).firstOrNull()?.let {
                // Only the "terms" and "policy" tags open pages; a tap outside any annotated span
                // finds no annotation and does nothing.
                when (it.tag) {
                    "terms" -> viewModel.openTerms(context)
                    "policy" -> viewModel.openPolicy(context)
                }
            }
        }
        SendButton(
            modifier = Modifier
                .testTag("send-schedule-tag")
                .padding(SpaceSize.medium),
            text = stringResource(R.string.schedule_visit)
        ) {
            // A time index of -1, or one past the day's slots, yields null through getOrNull, so
            // sending without a slot only shows errors.
            val time = day?.times?.getOrNull(selectedTime.value)
            if (time == null || !isPhoneValid || !isCpfValid) {
                showErrors.value = true
            } else {
                // The email comes from scheduleInfo when it has one, otherwise from the stored
                // user.
                viewModel.sendSchedule(
                    time,
                    UserInfo(phone.value, cpf.value, scheduleInfo?.email ?: userInfo.email, true)
                )
            }
        }
    }
}
