/*
 * Implements lead sending by building a fresh SendLeadsTask from every context argument except the
 * lead, then calling sendBackgroundLead with the lead. Each call creates its own task, and no
 * state is kept between calls.
 */
package com.project.vivareal.core.tasks

import android.content.Context
import com.project.vivareal.core.analytics.enums.LeadSubjectOption
import com.project.vivareal.core.analytics.enums.ScreenOption
import com.project.vivareal.pojos.Lead
import com.project.vivareal.pojos.Property

class SendLeadRepositoryImpl : SendLeadRepository {

    override fun sendLead(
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
    ) {
        // The task instance is not stored, so the caller cannot cancel it or observe its result
        // through this repository.
        with(
            SendLeadsTask(
                context,
                property,
                screenSource,
                leadSubjectOption,
                phoneCall,
                type,
                buttonSource,
                isLastProperty,
                preferedContact,
                isScheduling
            )
        ) {
            sendBackgroundLead(lead)
        }
    }
}
