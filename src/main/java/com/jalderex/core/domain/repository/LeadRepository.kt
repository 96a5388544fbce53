/*
 * Sends a JSON lead body together with a fingerprint and emits one String result.
 */
package com.jalderex.core.domain.repository

import com.google.gson.JsonObject
import io.reactivex.Single

interface LeadRepository {
    fun sendLead(body: JsonObject, fingerprint: String): Single<String>
}
