package com.jalderex.core.domain.interactor.deleteaccount

import com.jalderex.core.Client
import com.jalderex.core.domain.entity.deleteaccount.DeleteAccountBody
import com.jalderex.core.domain.interactor.common.UserAgentInteractor
import com.jalderex.core.domain.repository.deleteaccount.DeleteAccountRepository

class DeleteAccountInteractor(
    private val repository: DeleteAccountRepository,
    private val client: Client,
    private val userAgentInteractor: UserAgentInteractor
) {

    suspend fun execute() {
        // The same fingerprint fills both origin and userClient, so the body carries one device
        // identity twice.
        val fingerPrint: String = userAgentInteractor.execute()

        // The body is built before the repository call, so a failing userAgentInteractor stops the
        // deletion request from being sent.
        val bodyDeleteAccount = DeleteAccountBody(
            origin = fingerPrint,
            source = client.portal.source,
            userClient = fingerPrint
        )
        repository.delete(bodyDeleteAccount)
    }
}
