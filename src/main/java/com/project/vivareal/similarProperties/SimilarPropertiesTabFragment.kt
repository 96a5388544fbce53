/*
 * Runs the like/dislike game over the list that SimilarPropertiesGameViewModel posts. Each state
 * emission replaces properties and resets position to 0, and show() then draws either the card at
 * position with its buttons or the end message. like() and next() both advance position, so each
 * button press moves exactly one card on. The view model outlives a recreated view, so only the
 * first creation asks it to load.
 */
package com.project.vivareal.similarProperties

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.project.vivareal.R
import com.project.vivareal.core.analytics.enums.LeadSubjectOption
import com.project.vivareal.core.analytics.enums.ScreenOption
import com.project.vivareal.core.common.IAnalyticsManager
import com.project.vivareal.core.common.Navigation
import com.project.vivareal.core.common.SystemPreferences
import com.project.vivareal.core.tasks.SendLeadRepository
import com.project.vivareal.core.ui.views.PropertyCardView
import com.project.vivareal.pojos.Property
import com.project.vivareal.propertyDetails.viewmodel.SimilarPropertiesGameViewModel
import com.project.vivareal.propertyDetails.viewmodel.states.SimilarPropertiesGameState
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The similar-listings game: the recommendations of SimilarPropertiesGameViewModel one at a time
 * (from the arguments, else the host's intent extras: "propertyList", "PropertyId",
 * "extra_deep_url"). A like sends the saved lead for the listing (the lead form when none is
 * saved), a dislike skips it; both move on to the next one.
 */
class SimilarPropertiesTabFragment : Fragment(R.layout.fragment_similar_properties) {

    private val viewModel: SimilarPropertiesGameViewModel by viewModel()
    private val sendLeadRepository: SendLeadRepository by inject()
    private val systemPreferences: SystemPreferences by inject()
    private val analyticsManager: IAnalyticsManager by inject()

    /**
     * position indexes properties and may pass the last index, which show() draws as the end
     * message.
     */
    private var properties: List<Property> = emptyList()
    private var position = 0

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Any state other than OnRecommendationsLoaded empties the list, so the message shows;
        // every emission starts over at the first card.
        viewModel.state.observe(viewLifecycleOwner) { state ->
            properties = (state as? SimilarPropertiesGameState.OnRecommendationsLoaded)?.properties.orEmpty()
            position = 0
            show()
        }
        // A layout without these ids leaves the buttons unbound instead of throwing.
        view.findViewById<View>(R.id.similar_properties_like)?.setOnClickListener { like() }
        view.findViewById<View>(R.id.similar_properties_dislike)?.setOnClickListener { next() }
        // Runs on every view creation, recreations included, with the host's link data, which is
        // null when no link opened it.
        viewModel.trackDeepLinkCampaigns(requireContext(), activity?.intent?.data)
        // After recreation, LiveData hands the last state to the new observer, which restores the
        // list but restarts at position 0.
        if (savedInstanceState == null) refresh()
    }

    fun refresh() {
        // Arguments win over the intent extras; with neither, the view model gets an empty map.
        val extras = arguments ?: activity?.intent?.extras ?: Bundle()
        // The deprecated untyped Bundle.get copies every extra whatever its type.
        @Suppress("DEPRECATION")
        viewModel.onViewModelCreated(extras.keySet().associateWith { extras.get(it) })
    }

    private fun like() {
        // A like with no card on screen does nothing.
        val property = properties.getOrNull(position) ?: return
        val lead = systemPreferences.loadLead()
        // Only a valid saved lead is sent directly, after its fields are set for this listing.
        if (lead.isValid) {
            lead.type = "CONTACT_FORM"
            lead.listingType = property.listingType
            lead.reference = property.propertyId
            lead.accountNumber = property.accountLegacy
            analyticsManager.similarPropertiesSendLead("like")
            // The argument position == properties.lastIndex is true only for the last card, e.g.
            // position 4 of 5 listings.
            sendLeadRepository.sendLead(
                requireContext(), lead, property, ScreenOption.NONE, null, null, "CONTACT_FORM",
                "similarProperties", position == properties.lastIndex, "email", false
            )
        } else {
            // Without a valid saved lead, the lead form opens for this listing; the game still
            // moves on.
            startActivity(Navigation.navLeadForm(property, ScreenOption.NONE, leadSubject = LeadSubjectOption.POST_LEAD, leadType = "CONTACT_FORM"))
        }
        next()
    }

    private fun next() {
        // No upper bound is needed: past the last card show() hides the buttons, so no further
        // clicks arrive.
        position++
        show()
    }

    private fun show() {
        // Does nothing when the fragment has no view.
        val view = view ?: return
        // getOrNull turns an empty list or a position past the end into null, the end-of-game
        // case.
        val property = properties.getOrNull(position)
        view.findViewById<PropertyCardView>(R.id.similar_properties_card)?.apply {
            visibility = if (property == null) View.GONE else View.VISIBLE
            property?.let { bind(it, it.businessId, null, false) }
        }
        // The buttons follow the card and the message is their opposite, so exactly one of the two
        // is shown.
        view.findViewById<View>(R.id.similar_properties_buttons)?.visibility = if (property == null) View.GONE else View.VISIBLE
        view.findViewById<TextView>(R.id.similar_properties_message)?.visibility = if (property == null) View.VISIBLE else View.GONE
    }
}
