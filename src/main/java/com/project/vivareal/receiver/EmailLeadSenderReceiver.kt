package com.project.vivareal.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationManagerCompat
import com.project.vivareal.core.analytics.enums.ScreenOption
import com.project.vivareal.core.common.SystemPreferences
import com.project.vivareal.core.tasks.SendLeadRepository
import com.project.vivareal.pojos.Property
import org.koin.java.KoinJavaComponent.inject

/**
 * The "request information" action of a listing's push: sends the saved lead, by e-mail, for the
 * listing in the "Property" extra through the lead chain, as the home screen's one-tap lead does,
 * and closes the push's notification.
 */
class EmailLeadSenderReceiver : BroadcastReceiver() {

    private val sendLeadRepository: SendLeadRepository by inject(SendLeadRepository::class.java)
    private val systemPreferences: SystemPreferences by inject(SystemPreferences::class.java)

    override fun onReceive(context: Context, intent: Intent) {
        // Without a parcelable "Property" extra, nothing is sent and the notification stays.
        val property = intent.getParcelableExtra<Property>("Property") ?: return
        // The saved lead supplies the contact fields. Only the type and the listing fields are set
        // here, and the more-info opt-in is always off.
        val lead = systemPreferences.loadLead().apply {
            type = "CONTACT_FORM"
            listingType = property.listingType
            reference = property.propertyId
            accountNumber = property.accountLegacy
            isMoreInfoOptIn = false
        }
        sendLeadRepository.sendLead(
            context, lead, property, ScreenOption.NONE, null, null, "CONTACT_FORM", "notification", false, "email", false
        )
        // Id 1 must match the id the push notification was posted with, or the notification stays.
        NotificationManagerCompat.from(context).cancel(1)
    }
}
