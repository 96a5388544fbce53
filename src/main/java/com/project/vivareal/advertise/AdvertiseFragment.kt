/*
 * Shows the advertise tab, whose two buttons open the advertiser site in a custom tab or open the
 * dialer with a phone number from resources. Buttons are wired in onViewCreated, once the view
 * exists for the getters to find. Each action then reports an event through the Koin-injected view
 * model, and opening the tab itself reports a separate analytics event.
 */
package com.project.vivareal.advertise

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Button

import com.project.vivareal.R
import com.project.vivareal.core.adapters.main.MainTabListener
import com.project.vivareal.core.ext.launchInCustomTab
import com.project.vivareal.core.ui.fragments.BaseFragment
import com.project.vivareal.legacyAnalytics.AnalyticsManager

import org.koin.java.KoinJavaComponent

class AdvertiseFragment : BaseFragment(), MainTabListener {

    /**
     * Resolved lazily from Koin on first access, which here is the first button click.
     */
    private val viewModel: AdvertiseViewModel by KoinJavaComponent.inject<AdvertiseViewModel>(AdvertiseViewModel::class.java)

    /**
     * These look up the current view on each read, so a recreated view is found; before the view
     * exists they return null.
     */
    private val btnPhone get() = view?.findViewById<Button>(R.id.btnPhone)
    private val btnAdvertise get() = view?.findViewById<Button>(R.id.btnAdvertise)

    override val layout: Int = R.layout.fragment_advertise

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setHasOptionsMenu(true)
        setupViews()
    }

    private fun setupViews() {
        setupAdvertiseButton()
        setupPhoneButton()
    }

    private fun openAdvertiserSite() {
        // Without an attached context the site is not opened, yet the event below is still
        // tracked.
        context?.let { context ->
            context.getString(R.string.url_zap_advertiser).
                    launchInCustomTab(context)
        }
        viewModel.trackEvent(AdvertiseViewModel.AdvertiseEventType.BROWSER)
    }

    override fun trackOpenFragmentEvent() {
        AnalyticsManager.getInstance().advertiseTabClicked()
    }

    private fun dialPhone(phoneNumber: String) {
        // ACTION_DIAL only fills the number into the dialer; the user still places the call.
        startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phoneNumber")))
        viewModel.trackEvent(AdvertiseViewModel.AdvertiseEventType.PHONE)
    }

    private fun setupAdvertiseButton() {
        btnAdvertise?.setOnClickListener {
            openAdvertiserSite()
        }
    }

    private fun setupPhoneButton() {
        // The number is read and cleaned once at setup, not on each click.
        val phoneNumber = getString(R.string.label_advertise_phone)
        // Every non-digit is stripped, so a label such as "(12) 3456-7890" becomes "1234567890"
        // before it goes into the tel: URI.
        val clearPhoneNumber = phoneNumber.let { Regex("\\D").replace(it, "") }
        btnPhone?.setOnClickListener {
            dialPhone(clearPhoneNumber)
        }
    }
}
