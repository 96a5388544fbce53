/*
 * Binds one appointment to a list row. It fills in the text and image, then shows the buttons,
 * status label and strike-through that match the item's status. A tap on cancel or confirm swaps
 * the buttons for a loading view before calling the listener, and the row stays that way until
 * bind runs again. Rows are recycled, so bind first undoes what an earlier bind or tap may have
 * left: it clears the paint flags and hides the loading view. The status helper then sets the
 * views that status uses.
 */
package com.jalderex.scheduler.features.appointment.ui

import android.graphics.Paint
import android.view.View
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.jalderex.R
import com.jalderex.databinding.ItemSchedulerAppointmentBinding
import com.jalderex.scheduler.base.BaseViewHolder
import com.jalderex.scheduler.data.model.StatusType
import com.jalderex.scheduler.ext.setVisible
import com.jalderex.scheduler.features.appointment.model.AppointmentItem

class AppointmentViewHolder(
    itemView: View,
    private val listener: AppointmentAdapter.AppointmentListAdapterListener
) : BaseViewHolder<AppointmentItem>(itemView) {

    private val binding = ItemSchedulerAppointmentBinding.bind(itemView)

    override fun bind(item: AppointmentItem) {
        with(binding) {
            tvName.text = item.externalCode
            tvBrokerPrice.apply {
                // Setting paintFlags to 0 removes the strike-through that showCanceledStatus adds
                // to a recycled row. It also clears every other paint flag on these three views.
                paintFlags = 0
                text = item.price
            }
            tvBrokerAddress.apply {
                paintFlags = 0
                text = item.address
            }
            tvSchedule.apply {
                paintFlags = 0
                text = item.date
            }
            // The click listeners are set again on each bind, so each one uses the item currently
            // shown, not one from an earlier bind.
            cancelButton.setOnClickListener {
                onCancelClick(item)
            }
            confirmButton.setOnClickListener {
                onConfirmClick(item)
            }
            Glide.with(binding.ivBrokerImage)
                .load(item.image)
                .centerCrop()
                .into(binding.ivBrokerImage)
            // This hides a loading view left from a tap on this recycled row. The status helper
            // below then decides which buttons show.
            binding.itemLoadingView.setVisible(false)

            // The else branch takes every status other than these three, so any other value is
            // drawn as canceled.
            when (item.status) {
                StatusType.SCHEDULED -> showScheduledStatus(item.isMine)
                StatusType.COMPLETED -> showCompletedStatus()
                StatusType.CONFIRMED -> showConfirmedStatus()
                else -> showCanceledStatus()
            }
        }
    }

    /**
     * showLoading hides both buttons before the listener runs, so the same row cannot be tapped
     * again. The buttons only come back when bind runs for this row.
     */
    private fun onCancelClick(item: AppointmentItem) {
        showLoading()
        listener.onAppointmentCancel(item)
    }

    private fun onConfirmClick(item: AppointmentItem) {
        showLoading()
        listener.onAppointmentConfirm(item)
    }

    private fun showLoading() {
        binding.itemLoadingView.setVisible(true)
        binding.confirmButton.setVisible(false)
        binding.cancelButton.setVisible(false)
    }

    /**
     * Confirm is shown only when isMine is false. For example, isMine = true shows the cancel
     * button alone, and isMine = false shows both buttons.
     */
    private fun showScheduledStatus(isMine: Boolean) {
        binding.confirmButton.setVisible(!isMine)
        binding.cancelButton.setVisible(true)
        binding.cancelButton.isEnabled = true
        binding.tvStatusDescription.text = binding.tvStatusDescription.context.getString(
            R.string.schedule_waiting
        )
        binding.tvStatusDescription.background =
            ContextCompat.getDrawable(
                binding.tvStatusDescription.context,
                R.drawable.bg_status_pending
            )
        binding.tvStatusDescription.setTextColor(
            ContextCompat.getColor(
                binding.tvStatusDescription.context,
                R.color.pending
            )
        )
    }

    /**
     * A confirmed appointment can still be canceled, but not confirmed again. Its label uses the
     * completed color with the confirmed background.
     */
    private fun showConfirmedStatus() {
        binding.confirmButton.setVisible(false)
        binding.cancelButton.setVisible(true)
        binding.cancelButton.isEnabled = true
        binding.tvStatusDescription.text = binding.tvStatusDescription
            .context
            .getString(R.string.schedule_confirmed)
        binding.tvStatusDescription.background =
            ContextCompat.getDrawable(
                binding.tvStatusDescription.context,
                R.drawable.bg_status_confirmed
            )
        binding.tvStatusDescription.setTextColor(
            ContextCompat.getColor(
                binding.tvStatusDescription.context,
                R.color.completed
            )
        )
    }

    /**
     * A completed appointment shows no status label, so the text and background a recycled row
     * kept from its last bind are cleared.
     */
    private fun showCompletedStatus() {
        // Both buttons are hidden, because a completed appointment offers no action.
        binding.confirmButton.setVisible(false)
        binding.cancelButton.setVisible(false)
        binding.tvStatusDescription.text = null
        binding.tvStatusDescription.background = null
    }

    private fun showCanceledStatus() {

        binding.tvBrokerPrice.apply {
            // The strike-through flag is ORed onto the flags that bind just set to 0. As a result,
            // price, address and schedule are all struck through.
            paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        }
        binding.tvBrokerAddress.apply {
            paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        }
        binding.tvSchedule.apply {
            paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        }
        // The cancel button is hidden but not disabled. The scheduled and confirmed helpers both
        // set isEnabled back to true.
        binding.cancelButton.setVisible(false)
        binding.tvStatusDescription.text = binding.tvStatusDescription
            .context
            .getString(R.string.schedule_canceled)
        binding.tvStatusDescription.background =
            ContextCompat.getDrawable(
                binding.tvStatusDescription.context,
                R.drawable.bg_status_canceled
            )
        binding.tvStatusDescription.setTextColor(
            ContextCompat.getColor(
                binding.tvStatusDescription.context,
                R.color.canceled
            )
        )
        // Confirm is hidden as well, so a canceled row shows neither button.
        binding.confirmButton.setVisible(false)
    }
}
