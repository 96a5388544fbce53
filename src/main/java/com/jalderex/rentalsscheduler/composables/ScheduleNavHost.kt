/*
 * Renders the scheduling flow by switching on the view model's current ScheduleState, read from
 * its LiveData through observeAsState so each new emission recomposes this function. Loading, date
 * selection, info and error screens are drawn from the state's payload. User actions are passed
 * back to the view model, or end the flow through finishScheduleFlow.
 */
package com.jalderex.rentalsscheduler.composables

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.res.stringResource
import com.jalderex.R
import com.jalderex.rentalsscheduler.models.ScheduleInfo
import com.jalderex.rentalsscheduler.models.ScheduleState
import com.jalderex.rentalsscheduler.ui.RentalsSchedulerViewModel

/**
 * scheduleInfo is only passed through to SelectDate. The empty-dates screen and the error screens
 * share the go-back label, and their button ends the flow. SuccessCancel draws nothing and calls
 * finishScheduleFlow from a LaunchedEffect, so it fires once rather than on every recomposition.
 */
@Composable
fun ScheduleNavHost(
    rentalsSchedulerViewModel: RentalsSchedulerViewModel,
    scheduleInfo: ScheduleInfo?,
    finishScheduleFlow: () -> Unit
) {
    // Until the LiveData holds a value this State is null, which falls to the else branch and
    // draws nothing.
    val scheduleState = rentalsSchedulerViewModel.state.observeAsState()
    // In the shared error branch only SendSchedulerError is matched by type; FetchDatesError and
    // CancelError, written without is, are matched by equality.
    when (scheduleState.readScheduleState()) {
        is ScheduleState.Loading -> LoadingScreen()
        is ScheduleState.GoToSelectDateScreen -> {
            // Runs once each time the date screen is entered, not on every recomposition.
            LaunchedEffect(Unit) { rentalsSchedulerViewModel.onDateScreenShown() }
            // The state is read again here, after the view model has been notified
            SelectDate(
                (scheduleState.readScheduleState() as ScheduleState.GoToSelectDateScreen).schedulerDate,
                (scheduleState.readScheduleState() as ScheduleState.GoToSelectDateScreen).userInfo,
                scheduleInfo,
                rentalsSchedulerViewModel
            )
        }
        is ScheduleState.GoToSchedulerInfo -> {
            // The id passed back by the info screen's callback is forwarded unchanged to
            // onSelectedId.
            ScheduleInfoScreen(
                (scheduleState.readScheduleState() as ScheduleState.GoToSchedulerInfo).info,
                { rentalsSchedulerViewModel.onSelectedId(it) }
            )
        }
        is ScheduleState.ScheduleDateEmpty -> ErrorScreen(
            stringResource(R.string.transaction_schedule_no_has_data_title),
            stringResource(R.string.transaction_schedule_no_has_data_subtitle),
            stringResource(R.string.schedule_go_back),
            { finishScheduleFlow() }
        )
        is ScheduleState.SuccessCancel -> LaunchedEffect(Unit) { finishScheduleFlow() }
        is ScheduleState.SendSchedulerError, ScheduleState.FetchDatesError, ScheduleState.CancelError -> ErrorScreen(
            stringResource(R.string.transaction_schedule_error_title),
            stringResource(R.string.transaction_schedule_error_subtitle),
            stringResource(R.string.schedule_go_back),
            { finishScheduleFlow() }
        )
        else -> {}
    }
}

/**
 * Reading value during composition subscribes the caller, so each call sees the latest state and
 * any change triggers recomposition.
 */
private fun State<ScheduleState?>.readScheduleState() = this.value
