/*
 * Drives the visit scheduler screen through one LiveData state. start() either shows the existing
 * visit at once or loads the free dates. sendSchedule() books a slot and onSelectedId() cancels a
 * visit. Each request first sets Loading on the calling thread, then passes its work and its error
 * state to launchWithCatching with the io context, so results come back through postValue. The
 * scheduleInfo kept by start() is shared: sendSchedule() and every analytics event do nothing
 * until start() has run. toScheduleDates() turns the repository's ISO date-times into one
 * ScheduleDate per day.
 */
package com.jalderex.rentalsscheduler.ui

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalderex.rentalsscheduler.domain.NavigationProvider
import com.jalderex.rentalsscheduler.domain.RentalsSchedulerAnalytics
import com.jalderex.rentalsscheduler.domain.RentalsSchedulerRepository
import com.jalderex.rentalsscheduler.domain.UserPreferencesRepository
import com.jalderex.rentalsscheduler.models.ScheduleDate
import com.jalderex.rentalsscheduler.models.ScheduleInfo
import com.jalderex.rentalsscheduler.models.ScheduleState
import com.jalderex.rentalsscheduler.models.SendScheduleInfo
import com.jalderex.rentalsscheduler.models.UserInfo
import com.jalderex.rentalsscheduler.ui.extension.formatDayOfMonth
import com.jalderex.rentalsscheduler.ui.extension.formatDayOfWeekFull
import com.jalderex.rentalsscheduler.ui.extension.formatDayOfWeekShort
import com.jalderex.rentalsscheduler.ui.extension.formatIsoDate
import com.jalderex.rentalsscheduler.ui.extension.formatMonthName
import com.jalderex.rentalsscheduler.ui.extension.formatMonthNumber
import com.jalderex.rentalsscheduler.ui.extension.launchWithCatching
import com.jalderex.rentalsscheduler.utils.CoroutineContextProvider
import kotlinx.coroutines.launch
import org.threeten.bp.OffsetDateTime

/**
 * Drives the rentals scheduler screen: shows an existing visit, or loads the free slots, books the
 * chosen one and cancels a visit.
 */
class RentalsSchedulerViewModel(
    private val repository: RentalsSchedulerRepository,
    private val userPreferencesRepository: UserPreferencesRepository,
    private val navigationProvider: NavigationProvider,
    private val analytics: RentalsSchedulerAnalytics,
    private val coroutineProvider: CoroutineContextProvider
) : ViewModel() {

    /**
     * Starts as Loading, so an observer that subscribes before start() sees the loading state, not
     * nothing.
     */
    private val _state = MutableLiveData<ScheduleState>(ScheduleState.Loading)
    val state: LiveData<ScheduleState>
        get() = _state

    /**
     * Null until start() runs. sendSchedule() and track() return early while it is null, so
     * neither a booking nor an event can go out without it.
     */
    private var scheduleInfo: ScheduleInfo? = null

    /**
     * With a schedule id and date the existing visit is shown; otherwise the free slots are loaded.
     */
    fun start(scheduleInfo: ScheduleInfo) {
        this.scheduleInfo = scheduleInfo
        val id = scheduleInfo.id
        val date = scheduleInfo.date
        // Both values are needed to show a visit. For example, an id with a null date still goes
        // to loadDates.
        if (id != null && date != null) {
            // The flag is true here and false after a fresh booking in sendSchedule(), which tells
            // an existing visit apart from one just made.
            _state.value = ScheduleState.GoToSchedulerInfo(
                SendScheduleInfo(date, scheduleInfo.address, true, id)
            )
        } else {
            loadDates(scheduleInfo)
        }
    }

    private fun loadDates(info: ScheduleInfo) {
        // Set with value, on the caller's thread, before the background work starts; the block's
        // results use postValue instead because they arrive from the io context.
        _state.value = ScheduleState.Loading
        // With no saved user, a UserInfo is built from the schedule's e-mail. An empty date list
        // gives ScheduleDateEmpty instead of the date picker.
        launchWithCatching(
            onFailure = {
                _state.postValue(ScheduleState.FetchDatesError)
                track(ACTION_FETCH_DATES, it)
            },
            block = {
                val dates = repository.getDates(info.listingId, info.advertiserId).toScheduleDates()
                val userInfo = userPreferencesRepository.getUserInfo() ?: UserInfo("", "", info.email, false)
                _state.postValue(
                    if (dates.isEmpty()) ScheduleState.ScheduleDateEmpty
                    else ScheduleState.GoToSelectDateScreen(dates, userInfo)
                )
            },
            coroutineContext = coroutineProvider.io
        )
    }

    fun onDateScreenShown() {
        // A null error sends the event with an empty error list.
        track(ACTION_DATE_SCREEN, null)
    }

    /**
     * Books the visit at [date] (one of the offered ISO date-times) for [userInfo], who is saved
     * once the booking succeeds.
     */
    fun sendSchedule(date: String, userInfo: UserInfo) {
        // The booked date replaces the schedule's date through copy(). The user info is saved only
        // after sendScheduler returns, so a failed booking saves nothing. The returned id becomes
        // the visit id shown next.
        val info = scheduleInfo ?: return
        _state.value = ScheduleState.Loading
        launchWithCatching(
            onFailure = {
                _state.postValue(ScheduleState.SendSchedulerError)
                track(ACTION_SEND, it)
            },
            block = {
                val id = repository.sendScheduler(info.copy(date = date), userInfo)
                userPreferencesRepository.saveUserInfo(userInfo)
                _state.postValue(
                    ScheduleState.GoToSchedulerInfo(SendScheduleInfo(date, info.address, false, id))
                )
                track(ACTION_SEND, null)
            },
            coroutineContext = coroutineProvider.io
        )
    }

    /**
     * Cancels the visit with this schedule id.
     */
    fun onSelectedId(id: String) {
        // Cancelling needs only the id, not start(). Without start(), though, track() drops both
        // the success and the failure event.
        _state.value = ScheduleState.Loading
        launchWithCatching(
            onFailure = {
                _state.postValue(ScheduleState.CancelError)
                track(ACTION_CANCEL, it)
            },
            block = {
                repository.cancel(id)
                _state.postValue(ScheduleState.SuccessCancel)
                track(ACTION_CANCEL, null)
            },
            coroutineContext = coroutineProvider.io
        )
    }

    fun openTerms(context: Context) = navigationProvider.openTerms(context)

    fun openPolicy(context: Context) = navigationProvider.openPolicy(context)

    /**
     * The error detail is the throwable's message, or its class's simple name when the message is
     * null. It runs on viewModelScope, so pending events stop when the view model is cleared.
     * runCatching keeps an analytics failure away from the screen state.
     */
    private fun track(action: String, error: Throwable?) {
        val info = scheduleInfo ?: return
        viewModelScope.launch(coroutineProvider.io) {
            runCatching {
                analytics.sendEvent(
                    info.listingId,
                    info.advertiserId,
                    action,
                    listOfNotNull(error?.let { it.message ?: it.javaClass.simpleName })
                )
            }
        }
    }

    private companion object {
        const val ACTION_DATE_SCREEN = "OPEN_SCHEDULE_VISIT"
        const val ACTION_FETCH_DATES = "OPEN_SCHEDULE_VISIT"
        const val ACTION_SEND = "SEND_VISIT_SCHEDULE"
        const val ACTION_CANCEL = "CLOSE_SCHEDULE_VISIT"
    }
}

/**
 * Groups ISO date-times by their day, in the order given; each day keeps its date-times as slots.
 */
internal fun List<String>.toScheduleDates(): List<ScheduleDate> =
    groupBy { OffsetDateTime.parse(it).formatIsoDate }.values.map { times ->
        val day = OffsetDateTime.parse(times.first())
        // Day fields come from the first date-time of each group. groupBy keeps first-seen order,
        // so two times on one day followed by one on the next give two ScheduleDates, the first
        // holding both times.
        ScheduleDate(
            day = day.formatDayOfMonth,
            month = day.formatMonthName,
            monthNumber = day.formatMonthNumber,
            year = day.year.toString(),
            dayOfWeek = day.formatDayOfWeekFull,
            dayOfWeekInitialFirstThreeChars = day.formatDayOfWeekShort,
            times = times
        )
    }
