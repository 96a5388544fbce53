/*
 * Loads or cancels one appointment through the domain and reports each stage as a DetailState.
 * Loading is posted on subscribe, then Data or Canceled on success, or Error with a retry lambda
 * that reruns the same call with the same id. Subscriptions go into disposables from
 * BaseViewModel.
 */
package com.jalderex.scheduler.features.detail.viewModel

import android.app.Application
import com.jalderex.scheduler.base.BaseViewModel
import com.jalderex.scheduler.domain.ScheduleContract.Domain
import com.jalderex.scheduler.features.detail.DetailState
import com.jalderex.scheduler.features.detail.model.Detail

class DetailViewModel(application: Application, private val domain: Domain) : BaseViewModel<DetailState>(application) {

    /**
     * The error message falls back to the throwable's toString when localizedMessage is null, and
     * a retry posts Loading again because it subscribes anew.
     */
    fun loadAppointment(id: String) {
        disposables.add(domain.getAppointment(id)
            .doOnSubscribe { state.postValue(DetailState.Loading) }
            .subscribe({ state.postValue(DetailState.Data(Detail.fromAppointment(it))) }) { state.postValue(DetailState.Error(it, it.localizedMessage ?: it.toString()) { loadAppointment(id) }) })
    }

    fun cancelAppointment(id: String) {
        disposables.add(domain.cancelAppointment(id)
            .doOnSubscribe { state.postValue(DetailState.Loading) }
            .subscribe({ state.postValue(DetailState.Canceled) }, { state.postValue(DetailState.Error(it, it.localizedMessage ?: it.toString()) { cancelAppointment(id) }) }))
    }
}
