/*
 * Wraps the callback-based mortgage simulation service in an RxJava Observable: each subscription
 * stores its emitter in a shared field and starts the call, and the callback reports the response
 * or an error to that emitter.
 */
package com.project.vivareal.propertyDetails.viewmodel.data

import com.project.vivareal.propertyDetails.viewmodel.model.SimulationParams
import com.project.vivareal.propertyDetails.viewmodel.model.SimulationResponse
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import org.koin.java.KoinJavaComponent
import retrofit.Callback
import retrofit.RetrofitError
import retrofit.client.Response

class MortgageRepository {
    private val mortgageService: MortgageService by KoinJavaComponent.inject(MortgageService::class.java)
    private var emitter: ObservableEmitter<SimulationResponse>? = null

    private fun simulate(params: SimulationParams) {
        // Copied into a local so this call's callback keeps reporting to its own subscriber even
        // if a later subscription replaces the field.
        val emitter = this.emitter
        mortgageService.simulate(params, object : Callback<SimulationResponse> {
            override fun success(t: SimulationResponse?, response: Response?) {
                if (t != null) {
                    emitter?.onNext(t)
                } else {
                    // A success without a body becomes an error carrying the response's reason
                    // text.
                    emitter?.onError(Throwable(response?.reason))
                }
            }

            override fun failure(error: RetrofitError?) {
                emitter?.onError(Throwable(error))
            }
        })
    }

    fun getSimulationResult(params: SimulationParams): Observable<SimulationResponse> {
        return Observable.create {
            emitter = it
            simulate(params)
        }
    }
}
