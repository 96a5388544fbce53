/*
 * Fragment base that builds its fragment-scoped view model once the activity exists, renders each
 * emitted state while the view lives, and clears disposables on pause.
 */
package com.jalderex.scheduler.base

import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.jalderex.scheduler.ViewModelFactory

abstract class BaseViewModelFragment<VIEW_MODEL : BaseViewModel<STATE>,
        STATE : BaseState>(private val viewModelClass: Class<VIEW_MODEL>,
                           contentLayoutId: Int) : BaseFragment(contentLayoutId) {

    lateinit var viewModel: VIEW_MODEL

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val application = activity?.application
        // The view model and onViewModelCreated only come into being when the activity supplies an
        // application; onPause reads viewModel and relies on this branch having run.
        if (application != null) {
            viewModel = ViewModelProviders.of(this,
                ViewModelFactory.obtain(application))
                .get(viewModelClass)

            // Ties delivery to the view's lifecycle, so render runs only while the fragment has a
            // view.
            viewModel.state.observe(viewLifecycleOwner,
                Observer { state -> render(state!!) })

            onViewModelCreated()
        }
    }

    override fun onPause() {
        super.onPause()

        // Cancels the requests in flight; clear (not dispose) lets work subscribed after resuming
        // run.
        viewModel.disposables.clear()
    }

    abstract fun onViewModelCreated()
    abstract fun render(state: STATE)
}
