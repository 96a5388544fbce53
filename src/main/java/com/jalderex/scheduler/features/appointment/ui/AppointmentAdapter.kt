/*
 * Creates the rows for a list of appointments, handing the items and the listener to BaseAdapter
 * and building an AppointmentViewHolder for each row. The row layout is read from the theme, and
 * the same listener goes to every view holder, which calls its cancel and confirm callbacks.
 */
package com.jalderex.scheduler.features.appointment.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import com.jalderex.R
import com.jalderex.scheduler.base.BaseAdapter
import com.jalderex.scheduler.features.appointment.model.AppointmentItem

class AppointmentAdapter(
    items: List<AppointmentItem>,
    private val listener: AppointmentListAdapterListener
) : BaseAdapter<AppointmentViewHolder, AppointmentItem>(items, listener) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppointmentViewHolder {
        val typedArray =
            parent.context.obtainStyledAttributes(
                R.style.SchedulerTheme,
                R.styleable.SchedulerTheme_Layouts
            )

        // getResourceId returns item_scheduler_appointment when the SchedulerTheme style does not
        // set the layout attribute, so rows always get a layout.
        val view = LayoutInflater.from(parent.context).inflate(
            typedArray.getResourceId(
                R.styleable.SchedulerTheme_Layouts_schedulerLayoutItemAppointment,
                R.layout.item_scheduler_appointment
            ), parent, false
        )

        return AppointmentViewHolder(view, listener)
    }

    interface AppointmentListAdapterListener : BaseAdapterListener<AppointmentItem> {
        fun onAppointmentCancel(item: AppointmentItem)
        fun onAppointmentConfirm(item: AppointmentItem)
    }
}
