/*
 * Reads public JSON files under public/v1, where callers pass the name without its extension and
 * the path appends .json. Each call parses a file into a different type: a string map, mortgage
 * data or amenity categories.
 */
package com.jalderex.core.data.datasource.cloud.filter

import com.jalderex.core.data.datasource.cloud.entity.AmenitiesCategoriesResponse
import com.jalderex.core.domain.entity.mortgage.MortgageResponse
import retrofit2.http.GET
import retrofit2.http.Path

interface FirebasePublicStorageServices {
    @GET("public/v1/{fileName}.json")
    fun getGlossaryMapLegacy(@Path("fileName") fileNameWithoutExt: String): Map<String, String>
    @GET("public/v1/{fileName}.json")
    suspend fun getGlossaryMap(@Path("fileName") fileNameWithoutExt: String): Map<String, String>

    @GET("public/v1/{fileName}.json")
    suspend fun getMortgageResponse(@Path("fileName") fileNameWithoutExt: String): MortgageResponse

    @GET("public/v1/{fileName}.json")
    suspend fun getAmenitiesCategories(@Path("fileName") fileNameWithoutExt: String): AmenitiesCategoriesResponse
}
