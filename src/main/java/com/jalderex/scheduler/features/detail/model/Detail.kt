/*
 * Flattens an Appointment into the text and image fields the detail screen displays.
 */
package com.jalderex.scheduler.features.detail.model

import com.jalderex.scheduler.data.model.Appointment
import com.jalderex.scheduler.data.model.Role

data class Detail(
    var id: String,
    var address: String,
    var neighbor: String,
    var image: String,
    var time: String,
    var consumerName: String,
    var publisherName: String,
    var brokerName: String?
) {
    companion object {
        /**
         * Every field passes through orEmpty because participants, names and timestamps may be
         * absent. When several participants share a role, the last match names it.
         */
        fun fromAppointment(appointment: Appointment) =
            appointment.let {
                Detail(
                    id = it.id,
                    image = it.medias.firstOrNull { m -> m.tag == "INDOOR_1" }?.thumbnail.orEmpty(),
                    address = it.address.toString(),
                    neighbor = it.address.neighborhood.orEmpty(),
                    publisherName = (it.participants.lastOrNull {p -> p.role == Role.PUBLISHER }?.user?.name).orEmpty(),
                    time = it.updatedAt.orEmpty(),
                    brokerName = (it.participants.lastOrNull {p -> p.role == Role.OWNER }?.user?.name).orEmpty(),
                    consumerName = (it.participants.lastOrNull {p -> p.role == Role.CONSUMER }?.user?.name).orEmpty()
                )
            }
    }
}
