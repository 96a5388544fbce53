/*
 * Fetches filter rule glossaries by file name from two versioned paths, v2 and v3, each as an
 * RxJava Single and a suspend call; all four parse into the same FilterRuleResponse type.
 */
package com.jalderex.core.data.datasource.cloud.filter

import com.jalderex.core.domain.entity.filters.response.FilterRuleResponse
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Path

interface FilterRulesService {
    @GET("glossary/v2/{fileName}")
    fun getFilterRulesV2Legacy(@Path("fileName") glossaryFileName: String): Single<FilterRuleResponse>
    @GET("glossary/v2/{fileName}")
    suspend fun getFilterRulesV2(@Path("fileName") glossaryFileName: String): FilterRuleResponse

    @GET("glossary/v3/{fileName}")
    fun getFilterRulesV3Legacy(@Path("fileName") glossaryFileName: String): Single<FilterRuleResponse>
    @GET("glossary/v3/{fileName}")
    suspend fun getFilterRulesV3(@Path("fileName") glossaryFileName: String): FilterRuleResponse

}
