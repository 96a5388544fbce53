/*
 * Builds an AlertDialog titled with the listing's main title and showing the saved lead's name,
 * e-mail and phone. The positive button works only when a listener is set: it marks the alert
 * seen, reports the acceptance to analytics, then hands the same lead to the listener, in that
 * order. The listener is kept in a field, not in the arguments, so a fragment the system recreates
 * has none, and its positive button then only closes the dialog.
 */
package com.project.vivareal.core.ui.fragments

import android.app.Dialog
import android.os.Bundle

import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment

import com.project.vivareal.core.R
import com.project.vivareal.core.common.IAnalyticsManager
import com.project.vivareal.core.common.SystemPreferences
import com.project.vivareal.pojos.Lead
import com.project.vivareal.pojos.Property

import org.koin.android.ext.android.inject

/**
 * Shown before the first one-click lead: the saved contact that will go to the listing's
 * advertiser. Sending marks the alert seen, so later leads go without it.
 */
class OneClickLeadDialogFragment : DialogFragment() {

    fun interface OnPositiveButtonClickListener {
        fun onPositiveButtonClicked(lead: Lead)
    }

    private val systemPreferences: SystemPreferences by inject()
    private val analyticsManager: IAnalyticsManager by inject()
    private var listener: OnPositiveButtonClickListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The lead is read once here, so the text shown and the lead passed to the listener are
        // the same object.
        val lead = systemPreferences.loadLead()
        // With no property in the arguments the title is null.
        val property = requireArguments().getParcelable<Property>(EXTRA_PROPERTY)
        return AlertDialog.Builder(requireContext())
            .setTitle(property?.getMainTitle(requireContext()))
            .setMessage(getString(R.string.one_click_lead_message, lead.name, lead.email, lead.phoneNumber))
            .setPositiveButton(R.string.enviar_email) { _, _ ->
                listener?.let {
                    systemPreferences.setOneClickLeadScreenAlertSeen()
                    analyticsManager.oneClickLeadAlertAccepted(true)
                    it.onPositiveButtonClicked(lead)
                }
            }
            .setNegativeButton(R.string.label_cancel, null)
            .create()
    }

    companion object {
        private const val EXTRA_PROPERTY = "OneClickLeadDialogFragment.property"

        @JvmStatic
        fun newInstance(property: Property, listener: OnPositiveButtonClickListener) =
            OneClickLeadDialogFragment().apply {
                arguments = bundleOf(EXTRA_PROPERTY to property)
                this.listener = listener
            }
    }
}
