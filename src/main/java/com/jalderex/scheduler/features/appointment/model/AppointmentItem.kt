/*
 * Turns a data-layer appointment into a parcelable list item of display-ready strings, chosen
 * image and coordinates, and an ownership flag, with a private formatter for the date text.
 */
package com.jalderex.scheduler.features.appointment.model

import android.os.Parcelable
import com.jalderex.scheduler.data.model.Appointment
import com.jalderex.scheduler.data.model.StatusType
import kotlinx.parcelize.Parcelize
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@Parcelize
data class AppointmentItem(
    val id: String,
    val listingId: String,
    val image: String,
    val name: String,
    val date: String,
    val address: String,
    val coordinates: Pair<Double?, Double?>,
    val externalCode: String,
    val price: String,
    val isMine: Boolean,
    val status: StatusType
) : Parcelable {

    companion object {
        /**
         * Image is the thumbnail of the first media tagged INDOOR_1, else empty; coordinates
         * prefer the appointment's own, then its address's, else a pair of nulls; price uses
         * visitPrice before listingPrice and is empty when both are null; isMine is true only when
         * ownerId equals userId.
         */
        fun fromAppointment(appointment: Appointment, userId: String) = AppointmentItem(
            id = appointment.id,
            listingId = appointment.listingId,
            image = appointment.medias.firstOrNull { it.tag == "INDOOR_1" }?.thumbnail.orEmpty(),
            name = "${appointment.visitorName} com ${appointment.contactName}",
            date = appointment.datetime.formatAppointmentDate(),
            address = appointment.address.toString(),
            coordinates = appointment.coordinates?.let { it.lat to it.lon }
                ?: appointment.addressCoordinates?.let { it.lat to it.lon }
                ?: null to null,
            externalCode = appointment.externalId,
            price = (appointment.visitPrice ?: appointment.listingPrice)?.toBrReal() ?: "",
            isMine = appointment.ownerId == userId,
            status = appointment.status
        )
    }

}

/**
 * Uses the default locale, with 'hs' as literal suffix text; lowercasing turns a month
 * abbreviation such as Mar into mar, and a new formatter is built on each call.
 */
private fun Date.formatAppointmentDate() =
    SimpleDateFormat("dd MMM, HH:mm'hs'").format(this).lowercase(Locale.getDefault())
