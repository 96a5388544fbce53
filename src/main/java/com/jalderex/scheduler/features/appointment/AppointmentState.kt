/*
 * Appointment screen states: whole-list loading, loading of one item by position, the loaded
 * items, cancel or confirm results keyed by appointment id, and an error carrying a message and an
 * optional callback.
 */
package com.jalderex.scheduler.features.appointment

import com.jalderex.scheduler.base.BaseState
import com.jalderex.scheduler.features.appointment.model.AppointmentItem

sealed class AppointmentState : BaseState() {
    object Loading : AppointmentState()
    data class LoadingItem(val position: Int) : AppointmentState()
    data class Data(val data: List<AppointmentItem>) : AppointmentState()
    data class Canceled(val id: String) : AppointmentState()
    data class Confirmed(val id: String) : AppointmentState()
    data class Error(
        val error: Throwable,
        val message: String,
        val callback: (() -> Unit)?
    ) : AppointmentState()
}
