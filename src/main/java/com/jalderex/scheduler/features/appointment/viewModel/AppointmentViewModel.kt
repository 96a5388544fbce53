/*
 * Drives the appointment list screen by turning calls on the schedule domain into AppointmentState
 * values. Each of load, confirm and cancel subscribes to one domain stream, posts a loading state
 * when the subscription starts, then posts either a result state or an Error holding a retry
 * lambda that repeats the same call with the same arguments. Every subscription is added to the
 * base class's disposables, so its lifetime follows that container.
 */
package com.jalderex.scheduler.features.appointment.viewModel

import android.app.Application
import com.jalderex.scheduler.base.BaseViewModel
import com.jalderex.scheduler.data.model.RoleType
import com.jalderex.scheduler.domain.ScheduleContract
import com.jalderex.scheduler.features.appointment.AppointmentState
import com.jalderex.scheduler.features.appointment.model.AppointmentItem
import com.jalderex.scheduler.features.appointment.model.AppointmentType

internal class AppointmentViewModel(application: Application, private val scheduleDomain: ScheduleContract.Domain) :
    BaseViewModel<AppointmentState>(application) {

    fun load(userId: String, role: String, type: AppointmentType) {
        disposables.add(scheduleDomain.getAppointments(role, type, userId)
            .doOnSubscribe {
                state.postValue(AppointmentState.Loading)
            }
            .subscribe({ list ->
                state.postValue(AppointmentState.Data(list.map { AppointmentItem.fromAppointment(it, userId) }))
            }, { e ->
                state.postValue(
                    AppointmentState.Error(
                        e,
                        e.localizedMessage ?: e.toString()
                    ) { load(userId, role, type) })
            }))
    }

    fun confirm(id: String, roleType: RoleType, userId: String, userName: String, position: Int) {

        // Only the pair of fields for the role is filled; for example BROKER with userId "b7"
        // gives brokerId "b7" and brokerName set, leaving userId and userName null.
        val confirm = when (roleType) {
            RoleType.CONSUMER -> {
                Confirmation(userId = userId, userName = userName)
            }
            RoleType.BROKER -> {
                Confirmation(brokerId = userId, brokerName = userName)
            }
        }

        disposables.add(scheduleDomain.confirmAppointment(id, confirm)
            .doOnSubscribe {
                // Unlike load, the loading state here carries the list position of the item being
                // changed rather than covering the whole screen.
                state.postValue(AppointmentState.LoadingItem(position))
            }
            .subscribe({
                // Success reports the appointment id, not the position that was passed in.
                state.postValue(AppointmentState.Confirmed(id))
            }, { e ->
                state.postValue(
                    AppointmentState.Error(
                        e,
                        e.localizedMessage ?: e.toString()
                    ) { confirm(id, roleType, userId, userName, position) })
            }))
    }

    fun cancel(id: String, position: Int) {
        disposables.add(scheduleDomain.cancelAppointment(id)
            .doOnSubscribe {
                state.postValue(AppointmentState.LoadingItem(position))
            }
            .subscribe({
                state.postValue(AppointmentState.Canceled(id))
            }, { e ->
                state.postValue(
                    AppointmentState.Error(
                        e,
                        e.localizedMessage ?: e.toString()
                    ) { cancel(id, position) })
            }))
    }
}
