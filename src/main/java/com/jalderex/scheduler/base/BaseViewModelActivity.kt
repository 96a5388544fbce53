/*
 * Activity base that fetches its view model through the shared ViewModelFactory, renders each
 * state it emits, and clears the view model's disposables on pause.
 */
package com.jalderex.scheduler.base

import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.jalderex.scheduler.ViewModelFactory

abstract class BaseViewModelActivity<VIEW_MODEL : BaseViewModel<STATE>,
        STATE : BaseState>(private val viewModelClass: Class<VIEW_MODEL>) : BaseActivity() {

    lateinit var viewModel: VIEW_MODEL

    abstract fun onViewModelCreated()
    abstract fun render(state: STATE)

    override fun onCreate(savedInstanceState: Bundle?) {
        // super.onCreate has already run onInitData and onInitViews, so those hooks run before
        // viewModel is assigned and must not use it.
        super.onCreate(savedInstanceState)

        viewModel = ViewModelProviders.of(this,
            ViewModelFactory.obtain(application))
            .get(viewModelClass)

        // A null state fails here through the !! assertion.
        viewModel.state.observe(this, Observer { state -> render(state!!) })

        onViewModelCreated()
    }

    override fun onPause() {
        super.onPause()

        // Cancels the requests in flight; clear (not dispose) lets work subscribed after resuming
        // run.
        viewModel.disposables.clear()
    }
}
