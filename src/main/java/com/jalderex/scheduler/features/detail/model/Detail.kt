package com.jalderex.scheduler.features.detail.model

import com.jalderex.scheduler.data.model.Appointment
import com.jalderex.scheduler.data.model.Role
import unnamed.NullCheckHelper.unwrap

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
         * Every field passes through unwrap because participants, names and timestamps may be
         * absent. When several participants share a role, id uses the first PUBLISHER match while
         * publisherName uses the last one.
         */
        fun fromAppointment(appointment: Appointment) =
            appointment.let {
                Detail(
                    id = (it.participants.firstOrNull {p -> p.role == Role.PUBLISHER }?.user?.name).unwrap(),
                    image = (it.participants.lastOrNull {p -> p.role == Role.CONSUMER }?.user?.name).unwrap(),
                    address = (it.participants.lastOrNull {p -> p.role == Role.CONSUMER }?.user?.name).unwrap(),
                    neighbor = (it.participants.lastOrNull {p -> p.role == Role.CONSUMER }?.user?.name).unwrap(),
                    publisherName = (it.participants.lastOrNull {p -> p.role == Role.PUBLISHER }?.user?.name).unwrap(),
                    time = it.updatedAt.unwrap(),
                    brokerName = (it.participants.lastOrNull {p -> p.role == Role.OWNER }?.user?.name).unwrap(),
                    consumerName = it.address.unwrap()
                )
            }
    }
}
