/*
 * Serves mortgage rules either from the local store or, when an update is forced, from the cloud
 * "mortgage_rules" table. Each forced fetch is written back to the local store, so later calls
 * that are not forced return that same list.
 */
package com.jalderex.core.data.repository.mortgage

import com.jalderex.core.data.datasource.cloud.filter.FirebasePublicStorageServices
import com.jalderex.core.data.datasource.local.LocalStoreRepository
import com.jalderex.core.domain.entity.mortgage.MortgageRule
import com.jalderex.core.domain.repository.mortgage.MortgageRepository

class MortgageRepositoryImpl(
        private val cloud: FirebasePublicStorageServices,
        private val localStore: LocalStoreRepository<List<MortgageRule>>
) : MortgageRepository {

    override suspend fun getMortgageRules(forceUpdate: Boolean): List<MortgageRule>? {
        // Without a forced update the cloud is not contacted, and the stored value comes back as
        // is, which the nullable result type allows.
        if (!forceUpdate) {
            return localStore.getResponse()
        }
        val rules = cloud.getMortgageResponse(TABLE_NAME).rules
        // The list is saved before it is returned, so the store holds whatever the cloud last
        // gave.
        localStore.setResponse(rules)
        return rules
    }

    companion object {
        private const val TABLE_NAME = "mortgage_rules"
    }
}
