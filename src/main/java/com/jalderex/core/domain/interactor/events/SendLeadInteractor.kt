/*
 * Serialises a Lead into a Gson JSON object and sends it with the fingerprint through the lead
 * repository, returning the repository's Single result.
 */
package com.jalderex.core.domain.interactor.events

import com.google.gson.Gson
import com.jalderex.core.domain.entity.lead.Lead
import com.jalderex.core.domain.repository.LeadRepository
import io.reactivex.Single

class SendLeadInteractor(
    private val leadRepository: LeadRepository
) {
    fun execute(lead: Lead, fingerprint: String): Single<String> {
        return leadRepository.sendLead(Gson().toJsonTree(lead).asJsonObject, fingerprint)
    }
}
