/*
 * Shows the chosen schedule date and time and lets the user confirm it through
 * ConfirmationViewModel. The item arrives as a parcelable argument set by newInstance and read in
 * onInitData. The button passes it to the view model, whose states reach render. Loading disables
 * the button and Error re-enables it and reports the message. Success sets RESULT_OK on the host
 * activity, notifies the Scheduler listener and closes the activity. onResume logs a view event
 * each time the screen becomes visible.
 */
package com.jalderex.scheduler.features.confirmation.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.format.DateFormat
import com.google.android.material.snackbar.Snackbar
import com.jalderex.R
import com.jalderex.databinding.FragmentSchedulerConfirmationBinding
import com.jalderex.scheduler.Scheduler
import com.jalderex.scheduler.base.BaseViewModelFragment
import com.jalderex.scheduler.ext.viewBinding
import com.jalderex.scheduler.features.EventProperties
import com.jalderex.scheduler.features.confirmation.ConfirmationState
import com.jalderex.scheduler.features.confirmation.viewModel.ConfirmationViewModel
import com.jalderex.scheduler.features.schedule.model.ScheduleItem
import java.util.Date

internal class ConfirmationFragment :
    BaseViewModelFragment<ConfirmationViewModel, ConfirmationState>(
        ConfirmationViewModel::class.java, R.layout.fragment_scheduler_confirmation
    ) {
    private lateinit var item: ScheduleItem

    private val binding: FragmentSchedulerConfirmationBinding by viewBinding(
        FragmentSchedulerConfirmationBinding::bind
    )

    override fun onInitData() {
        item = requiredArgument("EXTRA_SCHEDULE")
    }

    @SuppressLint("SetTextI18n")
    override fun onInitViews() {
        context?.run {
            // Both parts follow the context's locale settings through the extension functions at
            // the end of this file; the text is left unset when no context is attached.
            binding.dateTextView.text = "${item.date.formatLongDate(this)}, ${item.date.formatTime(this)}"
        }

        binding.confirmButton.setOnClickListener { viewModel.confirm(item) }
    }

    override fun onViewModelCreated() = Unit

    override fun render(state: ConfirmationState) {
        when (state) {
            is ConfirmationState.Loading -> showLoading()
            is ConfirmationState.Success -> showSuccess()
            is ConfirmationState.Error -> showError(state.message, state.callback)
        }
    }

    private fun showError(message: String, callback: (() -> Unit)?) {
        binding.confirmButton.isEnabled = true
        // The Snackbar is a fallback used only when the listener chain yields null, such as when
        // no listener is set. A null callback gives a Snackbar with no retry action.
        Scheduler.listener
            ?.onError(message, callback) ?: Snackbar.make(binding.rootLayout, message, Snackbar.LENGTH_LONG)
            .apply {
                callback?.let {
                    setAction("Tentar novamente") {
                        callback()
                    }
                }
            }
            .show()
    }

    private fun showLoading() {
        binding.confirmButton.isEnabled = false
    }

    private fun showSuccess() {
        // The result and the listener calls need an attached context, but the activity is finished
        // either way.
        context?.run {
            activity?.setResult(Activity.RESULT_OK)
            Scheduler.listener?.run {
                onSchedule()
                onTouchEvent(
                    EventProperties.Touch(
                        "schedule",
                        mapOf(
                            "date" to item.date,
                            "listingId" to item.listingId,
                            "publisherId" to item.publisherId,
                            "userId" to item.userId
                        )
                    )
                )
            }
        }
        activity?.finish()
    }

    override fun onResume() {
        super.onResume()
        Scheduler.listener?.onViewEvent(
            EventProperties.View(
                "Confirmation",
                mapOf(
                    "date" to item.date,
                    "listingId" to item.listingId,
                    "publisherId" to item.publisherId
                )
            )
        )
    }

    companion object {
        /**
         * The argument key matches the one onInitData reads back with requiredArgument.
         */
        fun newInstance(item: ScheduleItem) : ConfirmationFragment = ConfirmationFragment().apply {
            arguments = Bundle().apply {
                putParcelable("EXTRA_SCHEDULE", item)
            }
        }
    }
}

/**
 * Long date in the form chosen by the context's locale.
 */
internal fun Date.formatLongDate(context: Context): String = DateFormat.getLongDateFormat(context).format(this)

/**
 * Time in the context's 12- or 24-hour format.
 */
internal fun Date.formatTime(context: Context): String = DateFormat.getTimeFormat(context).format(this)
