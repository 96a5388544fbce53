/*
 * Declares the simulation endpoint for a Retrofit-built client.
 */
package com.project.vivareal.propertyDetails.viewmodel.data

import com.project.vivareal.propertyDetails.viewmodel.model.SimulationParams
import com.project.vivareal.propertyDetails.viewmodel.model.SimulationResponse
import retrofit.Callback
import retrofit.http.Body
import retrofit.http.POST

/**
 * The mortgage API: installments of a loan simulation.
 */
interface MortgageService {
    /**
     * Asynchronous: the method returns nothing and the response or error reaches the callback; the
     * path joins the client's endpoint.
     */
    @POST("/simulations")
    fun simulate(@Body params: SimulationParams, callback: Callback<SimulationResponse>)
}
