/*
 * Shows one appointment's details, lets the user open its location in a map app or cancel it, and
 * reports screen views and taps to Scheduler.listener when one is set. The AppointmentItem is read
 * from an intent extra in onInitData, and because it is lateinit it must be set before the views
 * and view model use it. Once the view model is created, the activity asks it for the appointment
 * by id. render then fills the text fields from Detail, and a Canceled state hands the item back
 * to the caller as RESULT_OK and closes. Cancelling goes through a bottom sheet, and the sheet's
 * confirm callback sends the request.
 */
package com.jalderex.scheduler.features.detail.ui

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.google.android.material.snackbar.Snackbar
import com.jalderex.R
import com.jalderex.databinding.ActivitySchedulerDetailBinding
import com.jalderex.scheduler.Scheduler
import com.jalderex.scheduler.base.BaseViewModelActivity
import com.jalderex.scheduler.features.EventProperties
import com.jalderex.scheduler.features.appointment.model.AppointmentItem
import com.jalderex.scheduler.features.appointment.ui.CancelBottomSheetFragment
import com.jalderex.scheduler.features.detail.DetailState
import com.jalderex.scheduler.features.detail.model.Detail
import com.jalderex.scheduler.features.detail.viewModel.DetailViewModel

class DetailActivity :
    BaseViewModelActivity<DetailViewModel, DetailState>(DetailViewModel::class.java),
    CancelBottomSheetFragment.Listener {

    private lateinit var binding: ActivitySchedulerDetailBinding
    private lateinit var appointmentItem: AppointmentItem

    companion object {
        fun start(fragment: Fragment, appointmentItem: AppointmentItem) {
            val intent = Intent(fragment.context, DetailActivity::class.java).apply {
                putExtra("EXTRA_APPOINTMENT", appointmentItem)
            }
            // Started for a result with request code 1000, so the calling fragment learns of a
            // cancel through onActivityResult.
            fragment.startActivityForResult(intent, 1000)
        }
    }

    override fun finish() {
        super.finish()
        // Set after finish so that closing plays the reverse of the opening slide from onCreate.
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right)
    }

    override fun onInitData() {
        appointmentItem = requiredExtra("EXTRA_APPOINTMENT")
    }

    /**
     * Reports and cancels using the stored appointmentItem, not the item passed back by the sheet.
     */
    override fun onBottomSheetConfirmed(item: AppointmentItem) {
        Scheduler.listener?.onTouchEvent(EventProperties.Touch("cancel", mapOf(
            "id" to appointmentItem.id,
            "date" to appointmentItem.date,
            "listingId" to appointmentItem.listingId
        )))
        // The cancel request is sent only once the user confirms in the sheet.
        viewModel.cancelAppointment(appointmentItem.id)
    }

    private fun renderCanceled() {
        // Returning the item under the same extra key lets the caller tell which appointment was
        // canceled.
        val data = Intent().apply { putExtra("EXTRA_APPOINTMENT", appointmentItem) }
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    override fun onBottomSheetExit(item: AppointmentItem) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate so that the entry slide animation applies when this
        // activity opens.
        overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left)
        super.onCreate(savedInstanceState)
    }

    override fun onInitViews() {
        binding = ActivitySchedulerDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            title = getString(R.string.title_detail)
            setDisplayHomeAsUpEnabled(true)
        }
        // Only the image comes from the extra. The text fields wait for the loaded Detail in
        // renderData.
        fillData()
        binding.cancelButton.apply {
            setOnClickListener {
                CancelBottomSheetFragment
                    .newInstance(appointmentItem)
                    .show(supportFragmentManager, "Cancel")
            }
        }
        binding.mapButton.apply {
            setOnClickListener {
                openMap()
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            finish()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onResume() {
        super.onResume()
        Scheduler.listener?.onViewEvent(EventProperties.View("Detail", mapOf(
            "id" to appointmentItem.id,
            "date" to appointmentItem.date,
            "listingId" to appointmentItem.listingId
        )))
    }

    override fun onViewModelCreated() {
        viewModel.loadAppointment(appointmentItem.id)
    }

    override fun render(state: DetailState) {
        when(state) {
            is DetailState.Loading -> renderLoading()
            is DetailState.Canceled -> renderCanceled()
            is DetailState.Data -> renderData(state.data)
            is DetailState.Error -> renderError(state.message, state.callback)
        }
    }

    private fun fillData() {
        Glide.with(this)
            .load(appointmentItem.image)
            .centerCrop()
            .into(binding.image)
    }

    private fun openMap() {
        val lat = appointmentItem.coordinates.first
        val lng = appointmentItem.coordinates.second
        val label = appointmentItem.address
        // Encodes the label so that spaces and punctuation in the address survive in the query.
        // For coordinates 1.5 and 2.5, the URI starts with geo:1.5,2.5?q= followed by the encoded
        // 1.5,2.5(label).
        val mapUrl = Uri.encode("$lat,$lng($label)")
        val uri = Uri.parse("geo:$lat,$lng?q=$mapUrl")
        Intent(Intent.ACTION_VIEW, uri)
            .also {
                val title = getString(R.string.label_select_app)
                // Wrapping the intent in a chooser lets the user pick the map app each time.
                startActivity(Intent.createChooser(it, title))
            }
        Scheduler.listener?.onTouchEvent(EventProperties.Touch("map", mapOf(
            "id" to appointmentItem.id,
            "date" to appointmentItem.date,
            "listingId" to appointmentItem.listingId,
            "lat" to appointmentItem.coordinates.first,
            "lng" to appointmentItem.coordinates.second
        )))
    }

    private fun renderLoading() {
    }

    private fun renderData(detail: Detail) {
        binding.address.setText(detail.address)
        binding.neighbor.setText(detail.neighbor)
        binding.time.setText(detail.time)
        binding.consumerName.setText(detail.consumerName)
        binding.publisherName.setText(detail.publisherName)
        binding.brokerName.setText(detail.brokerName)
    }

    private fun renderError(message: String, callback: (() -> Unit)?) {
        Scheduler.listener?.onError(message, callback)
        // The Snackbar appears only when no listener is set. With a listener, only the listener
        // receives the message and the retry callback.
        Scheduler.listener ?: Snackbar.make(binding.container, message, Snackbar.LENGTH_LONG).apply {
                // The retry action is added only when a callback exists.
                callback?.also { setAction("Tentar novamente") { callback() } }
            }.show()
    }
}
