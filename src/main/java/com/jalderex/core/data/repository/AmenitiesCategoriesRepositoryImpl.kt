/*
 * Resolves amenity categories from the local store, then the remote "amenities" file, then a JSON
 * file bundled with the app. Whichever result it reaches is written back to the store.
 */
package com.jalderex.core.data.repository

import com.google.gson.Gson
import com.jalderex.core.data.datasource.cloud.entity.AmenitiesCategoriesResponse
import com.jalderex.core.data.datasource.cloud.filter.FirebasePublicStorageServices
import com.jalderex.core.data.datasource.local.LocalStoreRepository
import com.jalderex.core.domain.ext.readFile
import com.jalderex.core.domain.repository.AmenitiesCategoriesRepository

class AmenitiesCategoriesRepositoryImpl(
    private val cloud: FirebasePublicStorageServices,
    private val localStore: LocalStoreRepository<AmenitiesCategoriesResponse>
) : AmenitiesCategoriesRepository {

    override suspend fun getCategories(): AmenitiesCategoriesResponse {
        // Cached value first, then the remote file, then the bundled fallback
        val response = localStore.getResponse() ?: kotlin.runCatching {
            cloud.getAmenitiesCategories("amenities")
        }.getOrElse {
            getFallback()
        }

        // The fallback is cached too, so if the store returns it later, the remote file is not
        // fetched again.
        localStore.setResponse(response)

        return response
    }

    private fun getFallback(): AmenitiesCategoriesResponse {
        val json = readFile("amenities_categories.json")
        return Gson().fromJson(json, AmenitiesCategoriesResponse::class.java)
    }

}
