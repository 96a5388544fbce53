package com.jalderex.rentalsscheduler.ui

import android.content.Context
import androidx.lifecycle.ViewModel
import com.jalderex.rentalsscheduler.domain.NavigationProvider
import com.jalderex.rentalsscheduler.domain.RentalsSchedulerRepository
import com.jalderex.rentalsscheduler.domain.UserPreferencesRepository
import com.jalderex.rentalsscheduler.models.CardState
import com.jalderex.rentalsscheduler.ui.extension.launchWithCatching
import com.jalderex.rentalsscheduler.utils.CoroutineContextProvider
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * State of the listing page's schedule button: whether the user is logged in and already has a
 * visit for the listing, and the loaded visit that opens the scheduler.
 */
class RentalsCardViewModel(
    private val repository: RentalsSchedulerRepository,
    private val userPreferencesRepository: UserPreferencesRepository,
    private val navigationProvider: NavigationProvider,
    private val coroutineProvider: CoroutineContextProvider
) : ViewModel() {

    private val _cardState = MutableStateFlow<CardState>(CardState.Initial)
    val cardState: StateFlow<CardState>
        get() = _cardState

    /**
     * The id is kept for onScheduleClick. Until refreshSchedule or loadSchedule runs it is null
     * and the click does nothing.
     */
    private var listingId: String? = null

    fun refreshSchedule(listingId: String) {
        this.listingId = listingId
        // Logged-out users get UserNotLogged without a repository call.
        if (!userPreferencesRepository.isLogged()) {
            _cardState.value = CardState.UserNotLogged
            return
        }
        _cardState.value = CardState.Loading
        launchWithCatching(
            onFailure = { _cardState.value = CardState.UserScheduleState(false) },
            block = {
                _cardState.value = CardState.UserScheduleState(repository.getSchedules(listingId) != null)
            },
            coroutineContext = coroutineProvider.io
        )
    }

    /**
     * Loads the user's visit for the listing; the loaded state opens the scheduler with it.
     */
    fun loadSchedule(listingId: String) {
        this.listingId = listingId
        _cardState.value = CardState.Loading
        launchWithCatching(
            onFailure = { _cardState.value = CardState.UserScheduleState(false) },
            block = {
                _cardState.value = CardState.ScheduleDataLoaded(repository.getSchedules(listingId))
            },
            coroutineContext = coroutineProvider.io
        )
    }

    /**
     * A user who is not logged in is sent to log in; otherwise the visit is loaded.
     */
    fun onScheduleClick(context: Context) {
        if (!userPreferencesRepository.isLogged()) {
            navigationProvider.requestUserLogin(context)
            return
        }
        listingId?.let { loadSchedule(it) }
    }
}
