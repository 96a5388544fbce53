/*
 * Supplies time-slot rows to the shared base adapter, which holds the item list and the listener.
 * This subclass only inflates the time-row layout and wraps it in a SlotViewHolder.
 */
package com.jalderex.scheduler.features.schedule.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import com.jalderex.R
import com.jalderex.scheduler.base.BaseAdapter
import com.jalderex.scheduler.features.schedule.model.TimeItem

internal class SlotAdapter(items: MutableList<TimeItem>, listener: BaseAdapter.BaseAdapterListener<TimeItem>) :
    BaseAdapter<SlotViewHolder, TimeItem>(items, listener) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SlotViewHolder {
        // Inflating with attachToRoot set to false lets the RecyclerView attach the row itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_scheduler_time, parent, false)
        return SlotViewHolder(view)
    }
}
