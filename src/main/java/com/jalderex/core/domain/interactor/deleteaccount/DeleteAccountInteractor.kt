/*
 * Builds an account-deletion body from the user agent, a local IPv4 address and the client's
 * portal source, then passes it to the repository to delete the account. The user agent is fetched
 * first, and the address lookup never throws, so only those two suspending calls can fail the
 * deletion.
 */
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
        val userAgent: String = userAgentInteractor.execute()

        val bodyDeleteAccount = DeleteAccountBody(
            ip = deviceIp(),
            origin = client.portal.source,
            userAgent = userAgent
        )
        repository.delete(bodyDeleteAccount)
    }

    /**
     * The device's first non-loopback IPv4 address, or "" when it has none.
     */
    private fun deviceIp(): String = runCatching {
        // Any exception while listing interfaces or addresses, including a null enumeration, is
        // caught by runCatching and yields "" as well; otherwise the first match in enumeration
        // order wins.
        java.net.NetworkInterface.getNetworkInterfaces().toList()
            .flatMap { it.inetAddresses.toList() }
            .firstOrNull { !it.isLoopbackAddress && it is java.net.Inet4Address }
            ?.hostAddress
    }.getOrNull().orEmpty()
}
