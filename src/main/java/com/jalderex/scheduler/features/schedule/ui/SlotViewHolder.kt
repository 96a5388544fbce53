/*
 * Shows one time slot: the time padded with zeros, an available or busy label, an enabled state,
 * and a strikethrough for slots that cannot be taken.
 */
package com.jalderex.scheduler.features.schedule.ui

import android.graphics.Paint
import android.view.View
import com.jalderex.R
import com.jalderex.databinding.ItemSchedulerTimeBinding
import com.jalderex.scheduler.base.BaseViewHolder
import com.jalderex.scheduler.features.schedule.model.TimeItem

internal class SlotViewHolder(itemView: View) : BaseViewHolder<TimeItem>(itemView) {
    private val binding = ItemSchedulerTimeBinding.bind(itemView)

    override fun bind(item: TimeItem) {
        // Pads to five characters, so "9:30" is shown as "09:30". Strings of five or more
        // characters pass unchanged.
        binding.time.text = item.time.padStart(5, '0')
        binding.status.text = if (item.available) {
            itemView.context.getString(R.string.schedule_available)
        } else {
            itemView.context.getString(R.string.schedule_busy)
        }
        binding.container.isEnabled = item.available
        // The paint flags are reset on every bind because holders are reused. Without the reset, a
        // strikethrough left by a busy slot would stay on an available one.
        binding.time.paintFlags = Paint.ANTI_ALIAS_FLAG
        if (!item.available) {
            binding.time.paintFlags = binding.time.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        }
    }
}
