/*
 * Reloads the user's approved appointments as a consumer on every resume and renders each state
 * the view model emits. The loading view shows only while loading, data replaces the adapter, a
 * cancel or confirm triggers a fresh load, and an error shows a snackbar with retry. Cancel and
 * confirm pass the item's index in the current adapter.
 */
package com.project.vivareal.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import com.jalderex.scheduler.ViewModelFactory
import com.jalderex.scheduler.data.model.RoleType
import com.jalderex.scheduler.features.appointment.AppointmentState
import com.jalderex.scheduler.features.appointment.model.AppointmentItem
import com.jalderex.scheduler.features.appointment.model.AppointmentType
import com.jalderex.scheduler.features.appointment.ui.AppointmentAdapter
import com.jalderex.scheduler.features.appointment.viewModel.AppointmentViewModel
import com.jalderex.scheduler.features.detail.ui.DetailActivity
import com.project.vivareal.R
import com.project.vivareal.VivaApplication

/**
 * The appointments tab of the contacted listings: the user's upcoming visits from the scheduler
 * library, which can be confirmed or cancelled here and opened in its detail screen.
 */
class AppointmentsContactedPropertiesFragment : Fragment(R.layout.fragment_contacted_list),
    AppointmentAdapter.AppointmentListAdapterListener {

    private val viewModel by lazy {
        // Lazy, so the view model is first fetched once the fragment is attached, when
        // requireActivity can succeed.
        ViewModelProvider(this, ViewModelFactory.obtain(requireActivity().application))[AppointmentViewModel::class.java]
    }
    private val user get() = VivaApplication.getInstance().userController.user
    /**
     * Looked up on each access, so it works only while the fragment has a view.
     */
    private val listView get() = requireView().findViewById<RecyclerView>(R.id.contacted_list)!!

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        listView.layoutManager = LinearLayoutManager(context)
        // Bound to the view's lifecycle, so a recreated view gets a fresh observer and the old one
        // goes with its view.
        viewModel.state.observe(viewLifecycleOwner, ::render)
    }

    override fun onResume() {
        super.onResume()
        // Loading here also refreshes the list after a return from the detail screen.
        load()
    }

    private fun load() = viewModel.load(user.id, RoleType.CONSUMER.display, AppointmentType.APPROVED)

    private fun render(state: AppointmentState) {
        requireView().findViewById<View>(R.id.contacted_loading)!!.visibility = if (state is AppointmentState.Loading) View.VISIBLE else View.GONE
        // A cancel or confirm reloads the whole list rather than editing the current adapter; an
        // error with no callback leaves a retry that only closes the snackbar.
        when (state) {
            is AppointmentState.Data -> {
                listView.adapter = AppointmentAdapter(state.data, this)
                requireView().findViewById<View>(R.id.contacted_empty)!!.visibility = if (state.data.isEmpty()) View.VISIBLE else View.GONE
            }
            is AppointmentState.Canceled, is AppointmentState.Confirmed -> load()
            is AppointmentState.Error -> Snackbar.make(listView, state.message, Snackbar.LENGTH_INDEFINITE)
                .setAction(R.string.retry) { state.callback?.invoke() }.show()
            else -> {}
        }
    }

    /**
     * The callbacks come from the adapter, so the list already holds an AppointmentAdapter; an
     * item no longer in it gives -1.
     */
    private fun positionOf(item: AppointmentItem) = (listView.adapter as AppointmentAdapter).items.indexOf(item)

    override fun onItemSelected(item: AppointmentItem, position: Int) = DetailActivity.start(this, item)

    override fun onAppointmentCancel(item: AppointmentItem) = viewModel.cancel(item.id, positionOf(item))

    /**
     * A user without a name confirms with an empty string.
     */
    override fun onAppointmentConfirm(item: AppointmentItem) =
        viewModel.confirm(item.id, RoleType.CONSUMER, user.id, user.name.orEmpty(), positionOf(item))
}
