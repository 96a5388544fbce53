package com.jalderex.rentalsscheduler.ui

import android.content.Intent
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import com.jalderex.R
import com.jalderex.proposal.domain.TransactionComposableResourceProvider
import com.jalderex.rentalsscheduler.models.CardState
import com.jalderex.rentalsscheduler.models.ScheduleInfo
import org.koin.androidx.compose.koinViewModel

@Composable
fun ScheduleButton(
    modifier: Modifier = Modifier,
    scheduleInfo: MutableState<ScheduleInfo>,
    shouldLoadScheduleInfo: MutableState<Boolean>,
    resourceProvider: TransactionComposableResourceProvider,

) {
    val context = LocalContext.current
    val cardViewModel: RentalsCardViewModel = koinViewModel()
    val cardState = cardViewModel.cardState.collectAsState()
    val buttonTextId = remember { mutableStateOf(R.string.schedule_visit) }
    // Recomputed whenever the card state changes, so the spinner follows Loading.
    val isLoading = remember(cardState.value) { mutableStateOf(cardState.value is CardState.Loading) }

    // Whatever the result or resultCode, returning from the scheduler reloads the schedule so the
    // button text follows changes made there.
    val launcher = rememberLauncherForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        cardViewModel.refreshSchedule(scheduleInfo.value.listingId)
    }

    resourceProvider.GetSecondaryButton(
        modifier,
        stringResource(buttonTextId.value),
        isLoading.value

    ) {
        cardViewModel.onScheduleClick(context)
    }


    // Side effects run once per state reached, not on every recomposition.
    when (val state = cardState.value) {
        is CardState.Initial -> LaunchedEffect(state) { cardViewModel.refreshSchedule(scheduleInfo.value.listingId) }
        is CardState.UserNotLogged -> buttonTextId.value = R.string.schedule_visit
        is CardState.UserScheduleState -> buttonTextId.value =
            if (state.hasSchedule) R.string.schedule_see_schedule_details else R.string.schedule_visit

        is CardState.ScheduleDataLoaded -> {
            // The pair's first element is the schedule id and its second the visit date; a null
            // pair leaves both extras null and shows the schedule-visit text.
            buttonTextId.value =
                if (state.scheduleData != null) R.string.schedule_see_schedule_details else R.string.schedule_visit

            // Opens the scheduler with the loaded schedule data
            val intent =
                Intent(LocalContext.current, RentalsSchedulerActivity::class.java)
                    .also { intent ->
                        intent.putExtra(
                            "SCHEDULE_INFO",
                            scheduleInfo.value.copy(
                                date = state.scheduleData?.second,
                                id = state.scheduleData?.first,
                            )
                        )
                    }

            // Launched once for each loaded state, however often the button recomposes.
            LaunchedEffect(state) { launcher.launch(intent) }
        }

        else -> {}
    }

    // The flag is cleared before loading so that the recomposition caused by the write does not
    // load a second time.
    if (shouldLoadScheduleInfo.value) {
        shouldLoadScheduleInfo.value = false
        cardViewModel.loadSchedule(scheduleInfo.value.listingId)
    }
}
