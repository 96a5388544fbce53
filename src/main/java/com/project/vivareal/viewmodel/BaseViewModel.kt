package com.project.vivareal.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable

/**
 * A screen's state as LiveData, starting at initialState, and the subscriptions disposed with the
 * view model.
 */
abstract class BaseViewModel<S>(initialState: S) : ViewModel() {

    /**
     * Holds initialState from the start, so the first observer gets it at once.
     */
    protected val _state = MutableLiveData<S>(initialState)

    val state: LiveData<S> get() = _state

    protected val disposables = CompositeDisposable()

    override fun onCleared() {
        // Disposes every subscription still running when the screen goes away.
        disposables.clear()
        super.onCleared()
    }
}
