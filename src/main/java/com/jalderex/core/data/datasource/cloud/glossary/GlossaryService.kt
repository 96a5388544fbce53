/*
 * Fetches one fixed glossary JSON file as a raw Gson object, either as an RxJava Single or from a
 * suspend call.
 */
package com.jalderex.core.data.datasource.cloud.glossary

import com.google.gson.JsonObject
import io.reactivex.Single
import retrofit2.http.GET

interface GlossaryService {

    @GET("vivapro-us-east/canalpro/defenders_v4.json")
    fun getGlossary(): Single<JsonObject>

    @GET("vivapro-us-east/canalpro/defenders_v4.json")
    suspend fun getGlossaryAsync(): JsonObject
}
