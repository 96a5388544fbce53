package com.jalderex.scheduler.base

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import io.reactivex.disposables.CompositeDisposable

/**
 * Holds the screen state that the host activity or fragment renders, and the subscriptions of the
 * view model's requests, cleared with the view model.
 */
abstract class BaseViewModel<S : BaseState>(application: Application) : AndroidViewModel(application) {

    val state = MutableLiveData<S>()

    /**
     * Add every request's subscription here, so none delivers a result after the view model is
     * cleared.
     */
    val disposables = CompositeDisposable()

    override fun onCleared() {
        // clear, not dispose: later additions are still tracked.
        disposables.clear()
        super.onCleared()
    }
}
