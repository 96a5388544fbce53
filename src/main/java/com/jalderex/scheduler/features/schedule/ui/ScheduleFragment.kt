/*
 * Shows the days of a listing's schedule and the free time slots of the picked day, then opens
 * confirmation for the chosen slot. onInitData reads the arguments set by newInstance, the view
 * model loads the listing, and render draws each ScheduleState it emits. The days and slots lists
 * are shared with the two adapters and refilled in place. Picking a day fills slots, and picking a
 * slot joins the selected day with the slot time into a ScheduleItem. A successful confirmation
 * result finishes the host activity.
 */
package com.jalderex.scheduler.features.schedule.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.google.android.material.snackbar.Snackbar
import com.jalderex.R
import com.jalderex.databinding.FragmentSchedulerScheduleBinding
import com.jalderex.scheduler.Scheduler
import com.jalderex.scheduler.base.BaseAdapter
import com.jalderex.scheduler.base.BaseViewModelFragment
import com.jalderex.scheduler.ext.setVisible
import com.jalderex.scheduler.ext.viewBinding
import com.jalderex.scheduler.features.EventProperties
import com.jalderex.scheduler.features.confirmation.ui.ConfirmationActivity
import com.jalderex.scheduler.features.schedule.ScheduleState
import com.jalderex.scheduler.features.schedule.model.DateItem
import com.jalderex.scheduler.features.schedule.model.ScheduleItem
import com.jalderex.scheduler.features.schedule.model.TimeItem
import com.jalderex.scheduler.features.schedule.viewModel.ScheduleViewModel
import java.util.Calendar

class ScheduleFragment : BaseViewModelFragment<ScheduleViewModel, ScheduleState>(ScheduleViewModel::class.java, R.layout.fragment_scheduler_schedule) {

    private lateinit var listingId: String

    private lateinit var publisherId: String

    private val binding by viewBinding(FragmentSchedulerScheduleBinding::bind)

    /**
     * Backing list handed to DateAdapter. The same object is cleared and refilled, and a slot pick
     * indexes into it by the adapter's selected position.
     */
    private val days = mutableListOf<DateItem>()

    /**
     * Backing list of SlotAdapter, holding only the available slots of the picked day.
     */
    private val slots = mutableListOf<TimeItem>()

    override fun onInitData() {
        listingId = requiredArgument(EXTRA_LISTING_ID)
        publisherId = requiredArgument(EXTRA_PUBLISHER_ID)
    }

    override fun onViewModelCreated() {
        viewModel.load(listingId)
    }

    override fun onInitViews() {
        with(binding) {
            dateRecyclerView.adapter = DateAdapter(days, object : BaseAdapter.BaseAdapterListener<DateItem> {

                // Fills the slot list from the tapped day and reports the touch with its date,
                // availability and position.
                override fun onItemSelected(item: DateItem, position: Int) {
                    showSlots(item.slots)

                    Scheduler.listener?.onTouchEvent(
                        EventProperties.Touch(
                            "date", mapOf(
                                "date" to item.date,
                                "available" to item.isAvailable,
                                "position" to position
                            )
                        )
                    )
                }
            })

            slotRecyclerView.adapter = SlotAdapter(slots, object : BaseAdapter.BaseAdapterListener<TimeItem> {

                override fun onItemSelected(item: TimeItem, position: Int) {
                    // Builds the appointment time by adding the slot's hours and minutes to the
                    // picked day's date. For example, a slot "14:30" adds 14 hours and 30 minutes,
                    // which gives 14:30 when the day's date is at midnight. Fields are added, not
                    // set, so any time already in the date is kept.
                    val dateAdapter = binding.dateRecyclerView.adapter as DateAdapter
                    val date = Calendar.getInstance()
                    date.time = days[dateAdapter.selectedPosition].date
                    val time = item.time.split(":")
                    date.add(Calendar.HOUR_OF_DAY, time.first().toInt())
                    date.add(Calendar.MINUTE, time.last().toInt())

                    val user = Scheduler.getUser()
                    ConfirmationActivity.start(
                        this@ScheduleFragment,
                        ScheduleItem(listingId, user.id, user.name, publisherId, date.time)
                    )

                    Scheduler.listener?.onTouchEvent(
                        EventProperties.Touch(
                            "time", mapOf(
                                "time" to item.time,
                                "available" to item.available,
                                "position" to position
                            )
                        )
                    )
                }
            })
        }
    }

    override fun render(state: ScheduleState) {
        when (state) {
            is ScheduleState.Data -> showDays(state.days)
            is ScheduleState.Loading -> showLoading()
            is ScheduleState.Error -> showError(state.message, state.callback)
        }
    }

    private fun showDays(days: List<DateItem>) {
        with(binding) {
            loadingViewGroup.setVisible(false)
            emptyViewGroup.setVisible(days.isEmpty())
            contentViewGroup.setVisible(days.isNotEmpty())

            // Refilling the list instead of reassigning it keeps the adapter on the same list
            // object, so notifyDataSetChanged shows the new days.
            this@ScheduleFragment.days.clear()
            this@ScheduleFragment.days.addAll(days)

            (dateRecyclerView.adapter as? DateAdapter)?.notifyDataSetChanged()
            // The first day is picked only when there is one.
            if (days.isNotEmpty()) (dateRecyclerView.adapter as? DateAdapter)?.selectItem(0)
        }
    }

    private fun showSlots(slots: List<TimeItem>) {
        with(binding) {
            loadingViewGroup.setVisible(false)
            contentViewGroup.setVisible(true)

            this@ScheduleFragment.slots.clear()
            // Unavailable slots are dropped here, so slot positions reported by SlotAdapter refer
            // to this filtered list.
            this@ScheduleFragment.slots.addAll(slots.filter { it.available })
            slotRecyclerView.adapter?.notifyDataSetChanged()
        }
    }

    private fun showLoading() {
        with(binding) {
            // The empty view keeps its last visibility while loading.
            loadingViewGroup.setVisible(true)
            contentViewGroup.setVisible(false)
        }
    }

    private fun showError(message: String, callback: (() -> Unit)?) {
        with(binding) {
            loadingViewGroup.setVisible(false)
            contentViewGroup.setVisible(true)

            // A registered listener takes the error. The Snackbar appears when there is no
            // listener or when onError yields null, and it has a retry action only when a callback
            // exists.
            Scheduler.listener?.onError(message, callback)
                ?: Snackbar.make(rootViewGroup, message, Snackbar.LENGTH_SHORT).apply {
                    callback?.let { setAction("Tentar novamente") { callback.invoke() } }
                }.show()
        }
    }

    override fun onResume() {
        super.onResume()

        // Sent on every resume, not only on the first display.
        Scheduler.listener?.onViewEvent(EventProperties.View("Schedule", mapOf("listingId" to listingId, "publisherId" to publisherId)))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Finishes the host activity once a result under CONFIRMATION_REQUEST_CODE comes back as
        // RESULT_OK.
        if (requestCode == CONFIRMATION_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            activity?.finish()
        }
    }

    companion object {

        private const val EXTRA_LISTING_ID = "EXTRA_LISTING_ID"

        private const val EXTRA_PUBLISHER_ID = "EXTRA_PUBLISHER_ID"

        internal const val CONFIRMATION_REQUEST_CODE = 1001

        /**
         * Stores both ids as arguments, and onInitData reads them back with the same keys.
         */
        fun newInstance(listingId: String, publisherId: String) = ScheduleFragment().apply {
            arguments = Bundle().apply {
                putString(EXTRA_LISTING_ID, listingId)
                putString(EXTRA_PUBLISHER_ID, publisherId)
            }
        }
    }
}
