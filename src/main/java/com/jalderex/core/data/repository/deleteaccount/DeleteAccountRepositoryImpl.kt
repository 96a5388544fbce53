/*
 * Passes account-deletion requests with their body straight to the cloud data source; any
 * exception from that call reaches the caller of the suspend function.
 */
package com.jalderex.core.data.repository.deleteaccount

import com.jalderex.core.data.datasource.cloud.deleteaccount.DeleteAccountCloudRepository
import com.jalderex.core.domain.entity.deleteaccount.DeleteAccountBody
import com.jalderex.core.domain.repository.deleteaccount.DeleteAccountRepository

class DeleteAccountRepositoryImpl(
    private val cloud: DeleteAccountCloudRepository
): DeleteAccountRepository {
    override suspend fun delete(body: DeleteAccountBody) {
        cloud.delete(body)
    }
}
