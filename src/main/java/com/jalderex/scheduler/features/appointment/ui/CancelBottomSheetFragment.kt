/*
 * Bottom sheet that confirms cancelling one appointment. newInstance stores the AppointmentItem as
 * a parcelable argument. Each of the two buttons reports the item to the host activity's Listener
 * and then closes the sheet.
 */
package com.jalderex.scheduler.features.appointment.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.jalderex.R
import com.jalderex.scheduler.features.appointment.model.AppointmentItem

/**
 * Asks the user to confirm the cancel of one appointment; the answer goes to the host activity,
 * which must implement Listener.
 */
class CancelBottomSheetFragment : BottomSheetDialogFragment() {

    /**
     * Read from the arguments on each access, so it is still there after the fragment is
     * recreated. It throws if the fragment was made without newInstance.
     */
    private val item: AppointmentItem
        get() = requireArguments().getParcelable(EXTRA_APPOINTMENT)!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_scheduler_cancel, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The safe cast means an activity that does not implement Listener gets no callback, but
        // the sheet still closes.
        view.findViewById<View>(R.id.cancelConfirmButton)!!.setOnClickListener {
            (activity as? Listener)?.onBottomSheetConfirmed(item)
            dismiss()
        }
        view.findViewById<View>(R.id.cancelExitButton)!!.setOnClickListener {
            (activity as? Listener)?.onBottomSheetExit(item)
            dismiss()
        }
    }

    /**
     * Must be implemented by the activity, not by a parent fragment, to receive either answer.
     */
    interface Listener {
        fun onBottomSheetConfirmed(item: AppointmentItem)
        fun onBottomSheetExit(item: AppointmentItem)
    }

    companion object {
        private const val EXTRA_APPOINTMENT = "EXTRA_APPOINTMENT"

        /**
         * Use this instead of the constructor, so the item argument that the buttons read is
         * present.
         */
        fun newInstance(item: AppointmentItem) = CancelBottomSheetFragment().apply {
            arguments = Bundle().apply { putParcelable(EXTRA_APPOINTMENT, item) }
        }
    }
}
