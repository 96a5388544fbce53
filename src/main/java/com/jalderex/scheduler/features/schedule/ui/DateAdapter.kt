/*
 * Adapter for the list of days. It inflates item_scheduler_date for each row and wraps it in a
 * DateViewHolder, and items, selection and the listener come from BaseAdapter.
 */
package com.jalderex.scheduler.features.schedule.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import com.jalderex.R
import com.jalderex.scheduler.base.BaseAdapter
import com.jalderex.scheduler.features.schedule.model.DateItem

class DateAdapter(items: List<DateItem>, listener: BaseAdapter.BaseAdapterListener<DateItem>) : BaseAdapter<DateViewHolder, DateItem>(items, listener) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DateViewHolder {
        // attachToRoot is false so the RecyclerView adds the view itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_scheduler_date, parent, false)

        return DateViewHolder(view)
    }
}
