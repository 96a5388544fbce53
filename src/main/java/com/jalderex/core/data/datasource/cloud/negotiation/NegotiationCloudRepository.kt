/*
 * Declares the negotiation calls as Retrofit suspend functions, with each path resolved against
 * the Retrofit base URL. The calls cancel, create, fetch, counter-offer and accept offers.
 * fetchNegotiation and fetchAllNegotiation hit the same GET endpoint and differ only in whether a
 * listingId query is sent. Each response is nullable: the cancel, counter-offer and accept calls
 * read a Long, and creation reads Any.
 */
package com.jalderex.core.data.datasource.cloud.negotiation

import com.jalderex.core.domain.entity.negotiation.CounterOfferNegotiationBody
import com.jalderex.core.domain.entity.negotiation.NegotiationBodyCancelation
import com.jalderex.core.domain.entity.negotiation.NegotiationBodyCreation
import com.jalderex.core.domain.entity.negotiation.NegotiationResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface NegotiationCloudRepository {

    /**
     * The {id} placeholder is filled from the id argument. The body goes through whatever
     * converter the Retrofit instance was built with.
     */
    @PUT("public/v1/negotiation/{id}/cancel")
    suspend fun cancelNegotiation(
            @Path("id") id: String,
            @Body body: NegotiationBodyCancelation
    ): Long?

    @POST("public/v1/negotiation")
    suspend fun createNegotiation(
            @Body body: NegotiationBodyCreation
    ): Any?

    @GET("public/v1/negotiation")
    suspend fun fetchNegotiation(
            @Query("listingId") listingId: String,
            @Query("accountId") accountId: String
    ): NegotiationResponse?

    @GET("public/v1/negotiation")
    suspend fun fetchAllNegotiation(
            @Query("accountId") accountId: String
    ): NegotiationResponse?


    @PUT("public/v1/negotiation/offer/{id}/counter-offer")
    suspend fun counterOfferNegotiation(
        @Path("id") id: String,
        @Body body: CounterOfferNegotiationBody
    ): Long?

    @PUT("public/v1/negotiation/offer/{id}/accept")
    suspend fun acceptCounterOfferNegotiation(
        @Path("id") id: String,
        @Body acceptType: String
    ): Long?

}
