/*
 * The view is a bare RecyclerView showing a header adapter followed by the recommendations.
 * refresh redraws at once with the list already held, then asks for recommendations for the first
 * saved location and the CUID, and redraws when they arrive; errors are only recorded. A new
 * refresh and the view's destruction each dispose the request in flight.
 */
package com.project.vivareal.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.jalderex.core.domain.interactor.common.GetCUIDInteractor
import com.jalderex.core.domain.interactor.filters.LoadFilterParamsInteractor
import com.jalderex.core.domain.interactor.suggestions.GetLocationSuggestionSavedHistoryInteractor
import com.project.vivareal.adapter.DiscoverHeaderAdapter
import com.project.vivareal.adapter.DiscoverPropertyAdapter
import com.project.vivareal.core.adapters.main.MainTabListener
import com.project.vivareal.core.common.ErrorHandler
import com.project.vivareal.core.common.IAnalyticsManager
import com.project.vivareal.core.controllers.UserController
import com.project.vivareal.core.ext.getLegacyBusinessId
import com.project.vivareal.core.ext.mainThreadSafe
import com.project.vivareal.listener.UserManagerListener
import com.project.vivareal.login.LoginActivity
import com.project.vivareal.recommendations.domain.DiscoverInteractor
import com.project.vivareal.recommendations.domain.entity.DiscoverRecommendation

import io.reactivex.disposables.Disposable

import org.koin.android.ext.android.inject

/**
 * The discover tab: a greeting (or a log-in prompt) over the recommendation lists for the place
 * last searched and this user.
 */
class DiscoverFragment : Fragment(), MainTabListener, UserManagerListener {

    private val discoverInteractor: DiscoverInteractor by inject()
    private val userController: UserController by inject()
    private val getCuidInteractor: GetCUIDInteractor by inject()
    private val savedLocationsInteractor: GetLocationSuggestionSavedHistoryInteractor by inject()
    private val loadFilterParamsInteractor: LoadFilterParamsInteractor by inject()
    private val analyticsManager: IAnalyticsManager by inject()

    /**
     * Set in onCreateView and cleared in onDestroyView, so the fragment holds no destroyed view.
     */
    private var recyclerView: RecyclerView? = null
    /**
     * Kept in the fragment, so a new view shows the last loaded list at once while the next
     * request runs.
     */
    private var recommendations: List<DiscoverRecommendation> = emptyList()
    private var request: Disposable? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(inflater.context).apply { layoutManager = LinearLayoutManager(inflater.context) }
            .also { recyclerView = it }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        refresh()
    }

    override fun onDestroyView() {
        request?.dispose()
        recyclerView = null
        super.onDestroyView()
    }

    override fun trackOpenFragmentEvent() {
        analyticsManager.discoverTabClicked()
    }

    /**
     * Loads the recommendations again (the filter or the user changed).
     */
    fun refresh() {
        showRecommendations()
        // The first entry of the saved search history; no entry, address or point gives null.
        val point = savedLocationsInteractor.execute().firstOrNull()?.address?.point
        request?.dispose()
        // E.g. a point at -23.5, -46.6 sends [-23.5, -46.6]; no point sends an empty list, and a
        // missing lat or lon sends a single value.
        request = discoverInteractor.execute(listOfNotNull(point?.lat, point?.lon), getCuidInteractor.execute())
            .mainThreadSafe()
            .subscribe({
                // Stored before drawing, so a later redraw of the header keeps these results.
                recommendations = it
                showRecommendations()
            }, ErrorHandler::recordException)
    }

    override fun onLogoutClicked() {
        // Redraws with the same recommendations so that the header shows the signed-out state.
        showRecommendations()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A successful login loads the recommendations again, not just the header.
        if (requestCode == REQUEST_LOGIN && resultCode == android.app.Activity.RESULT_OK) refresh()
    }

    private fun showRecommendations() {
        // The host can call refresh or onLogoutClicked while the fragment is detached; then
        // nothing is drawn, though refresh still starts its request.
        val context = context ?: return
        // The name is empty when there is no user; the login click starts LoginActivity for a
        // result that lands in onActivityResult.
        val header = DiscoverHeaderAdapter(context, userController.isUserLogged, userController.user?.name.orEmpty()) {
            startActivityForResult(Intent(context, LoginActivity::class.java), REQUEST_LOGIN)
        }
        // The business of the current filter, or an empty string, goes to the property adapter.
        val businessId = loadFilterParamsInteractor.execute().getLegacyBusinessId().orEmpty()
        // A new adapter each time; after onDestroyView the null view skips it.
        recyclerView?.adapter = ConcatAdapter(header, DiscoverPropertyAdapter(recommendations, businessId))
    }

    companion object {
        private const val REQUEST_LOGIN = 5101
    }
}
