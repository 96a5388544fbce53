package com.jalderex.scheduler.features.schedule.ui

import android.view.View
import android.widget.TextView
import com.jalderex.R
import com.jalderex.scheduler.base.BaseViewHolder
import com.jalderex.scheduler.features.schedule.model.DateItem

/**
 * One day of the date strip: its week day label and day of month; a day with no free slot is
 * shown disabled.
 */
class DateViewHolder(view: View) : BaseViewHolder<DateItem>(view) {

    private val label: TextView = view.findViewById(R.id.dateLabel)!!
    private val dayOfMonth: TextView = view.findViewById(R.id.dateDayOfMonth)!!

    override fun bind(item: DateItem) {
        label.text = item.label
        // Made a String, because passing the Int to text would be taken as a resource id.
        dayOfMonth.text = item.dayOfMonth.toString()
        // Set on every bind, true or false, because a recycled holder keeps the previous day's
        // state.
        label.isEnabled = item.isAvailable
        dayOfMonth.isEnabled = item.isAvailable
    }
}
