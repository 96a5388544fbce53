/*
 * Deletes the account through one suspending call that takes a DeleteAccountBody.
 */
package com.jalderex.core.domain.repository.deleteaccount

import com.jalderex.core.domain.entity.deleteaccount.DeleteAccountBody

interface DeleteAccountRepository {
    suspend fun delete(body: DeleteAccountBody)
}
