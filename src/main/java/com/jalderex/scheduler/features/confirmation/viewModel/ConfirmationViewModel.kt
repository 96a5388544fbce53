/*
 * Builds a Booking from a chosen ScheduleItem, sends it through the schedule domain's
 * createAppointment, and posts Loading, then Success or Error, to state. An Error carries a retry
 * that calls confirm again with the same item. The Date extensions give the booking its timestamp
 * string.
 */
package com.jalderex.scheduler.features.confirmation.viewModel

import android.app.Application

import com.jalderex.scheduler.base.BaseViewModel
import com.jalderex.scheduler.data.model.Booking
import com.jalderex.scheduler.domain.ScheduleContract
import com.jalderex.scheduler.features.confirmation.ConfirmationState
import com.jalderex.scheduler.features.schedule.model.ScheduleItem

import java.text.SimpleDateFormat
import java.util.Date

internal class ConfirmationViewModel constructor(
    application: Application,
    private val scheduleDomain: ScheduleContract.Domain
) : BaseViewModel<ConfirmationState>(application) {

    fun confirm(item: ScheduleItem) {
        val booking =
            Booking(item.listingId, item.userId, item.userName, item.publisherId, item.date.toIsoTimestamp())
        // The subscription is kept in disposables, and doOnSubscribe posts Loading as soon as the
        // request is subscribed, before any result arrives.
        disposables.add(scheduleDomain.createAppointment(booking)
            .doOnSubscribe { postLoadingState() }
            .subscribe({ postSuccessState() },
                { postErrorState(item, it) }
            )
        )
    }

    private fun postLoadingState() = state
        .postValue(ConfirmationState.Loading)

    private fun postSuccessState() = state
        .postValue(ConfirmationState.Success)

    private fun postErrorState(item: ScheduleItem, throwable: Throwable) =
        state.postValue(ConfirmationState.Error(throwable, throwable.localizedMessage ?: throwable.toString()) { confirm(item) })
}

fun Date.toIsoTimestamp(): String {
    return this.formatIsoTimestamp()
}

/**
 * Formats in the default time zone and writes the offset without a colon, such as +0000.
 */
fun Date.formatIsoTimestamp(): String = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").run {
    format(this@formatIsoTimestamp)
}
