/*
 * Contract for submitting a lead about a property, together with the screen, button, subject,
 * phone and scheduling context of the contact.
 */
package com.project.vivareal.core.tasks

import android.content.Context
import com.project.vivareal.core.analytics.enums.LeadSubjectOption
import com.project.vivareal.core.analytics.enums.ScreenOption
import com.project.vivareal.pojos.Lead
import com.project.vivareal.pojos.Property

interface SendLeadRepository {

    fun sendLead(
        context: Context,
        lead: Lead,
        property: Property,
        screenSource: ScreenOption,
        leadSubjectOption: LeadSubjectOption?,
        phoneCall: String?,
        type: String,
        buttonSource: String,
        isLastProperty: Boolean,
        preferedContact: String,
        isScheduling: Boolean
    )

}
