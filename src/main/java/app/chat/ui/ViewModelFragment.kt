/*
 * Gets a fragment's view model from the shared ChatViewModelFactory once the activity exists,
 * renders each state it emits, and clears the view model's disposables on every pause. The state
 * observer is tied to the view lifecycle, so it first fires when that lifecycle starts, after
 * setupViews has run.
 */
package app.chat.ui

import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import app.chat.ChatViewModelFactory

abstract class ViewModelFragment<VIEW_MODEL: BaseViewModel2<STATE>, STATE: ViewState>(
    val viewModelClass: Class<VIEW_MODEL>
) : BaseFragment() {

    lateinit var viewModel: VIEW_MODEL

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        activity?.application?.let {
            viewModel = ViewModelProviders.of(this, ChatViewModelFactory.getInstance(it)).get(viewModelClass)
            // A null state makes !! throw NullPointerException.
            viewModel.state.observe(viewLifecycleOwner, Observer { renderState(it!!) })
            setupViews()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        releaseViews()
    }

    override fun onPause() {
        super.onPause()
        viewModel.disposables().clear()
    }

    abstract fun setupViews()

    abstract fun renderState(state: STATE)
}
