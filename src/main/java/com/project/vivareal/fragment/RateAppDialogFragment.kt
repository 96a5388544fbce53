/*
 * Builds an alert dialog with a title, a message and two buttons. The positive button records the
 * rating through the injected analytics manager, passing the label "nps", and then opens the store
 * through Navigation. The negative button only records the refusal.
 */
package com.project.vivareal.fragment

import android.app.Dialog
import android.os.Bundle

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

import com.project.vivareal.R
import com.project.vivareal.core.common.IAnalyticsManager
import com.project.vivareal.core.common.Navigation

import org.koin.android.ext.android.inject

/**
 * Asks a user who gave a high NPS score to rate the app in the store.
 */
class RateAppDialogFragment : DialogFragment() {

    /**
     * Koin resolves this lazily. The first read happens inside a button click, while the fragment
     * is attached.
     */
    private val analyticsManager: IAnalyticsManager by inject()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.rate_app_title)
            .setMessage(R.string.rate_app_message)
            .setPositiveButton(R.string.rate_app_button) { _, _ ->
                analyticsManager.rateTheApp("nps")
                // This runs after the analytics call, so the event is sent before the store is
                // opened.
                Navigation.navToStore(requireContext())
            }
            .setNegativeButton(R.string.not_yet) { _, _ -> analyticsManager.dontRateTheApp() }
            .create()
}
