/*
 * Loads the available slots for a listing and publishes them as screen state. It posts Loading on
 * subscribe, then either Data with each day mapped to a DateItem, or Error carrying the message
 * and a retry action. The subscription is kept in the base class disposables.
 */
package com.jalderex.scheduler.features.schedule.viewModel

import android.app.Application
import com.jalderex.scheduler.base.BaseViewModel
import com.jalderex.scheduler.domain.ScheduleContract
import com.jalderex.scheduler.features.schedule.ScheduleState
import com.jalderex.scheduler.features.schedule.model.DateItem

class ScheduleViewModel(application: Application, private val scheduleDomain: ScheduleContract.Domain) : BaseViewModel<ScheduleState>(application) {

    fun load(listingId: String) {
        disposables.add(
            scheduleDomain.getAvailableSlots(listingId)
                .doOnSubscribe { state.postValue(ScheduleState.Loading) }
                .subscribe({ list ->
                    state.postValue(ScheduleState.Data(list.map { day ->
                        DateItem.fromDay(
                            day
                        )
                    }))
                }, { error ->
                    state.postValue(ScheduleState.Error(error, error.localizedMessage ?: error.toString()) {
                        // Retry calls load again with the same listing id, which adds a new
                        // subscription to disposables.
                        load(listingId)
                    })
                })
        )
    }
}
