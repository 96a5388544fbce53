/*
 * Loads the favorites when the view is created, after a successful login, and whenever the host
 * calls one of the update hooks. Each path goes through reloadBookmarks, which does nothing
 * without a view. The results button only posts OpenResultsList on the default EventBus, and the
 * login button starts LoginActivity for a result.
 */
package com.project.vivareal.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager

import com.project.vivareal.R
import com.project.vivareal.core.adapters.PropertyListAdapter
import com.project.vivareal.core.adapters.main.MainTabListener
import com.project.vivareal.core.common.IAnalyticsManager
import com.project.vivareal.core.common.events.PropertySavedEvent
import com.project.vivareal.core.events.PropertyRemovedEvent
import com.project.vivareal.databinding.FragmentFavoritesBinding
import com.project.vivareal.listener.UserManagerListener
import com.project.vivareal.login.LoginActivity
import com.project.vivareal.pojos.Property
import com.project.vivareal.util.events.OpenResultsList
import com.project.vivareal.viewmodel.FavoritesViewModel

import de.greenrobot.event.EventBus

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The favorites tab: the listings the user saved (FavoritesViewModel over FragmentFavoritesBinding),
 * else the log-in prompt; an empty list leads back to the results.
 */
class BookmarkedPropertiesFragment : Fragment(), MainTabListener, UserManagerListener {

    private val viewModel: FavoritesViewModel by viewModel()
    private val analyticsManager: IAnalyticsManager by inject()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding: FragmentFavoritesBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_favorites, container, false)
        binding.recyclerView.layoutManager = LinearLayoutManager(inflater.context)
        binding.recyclerView.adapter = PropertyListAdapter(requireActivity(), "savedPropList", null)
        binding.setViewModel(viewModel)
        binding.buttonResults.setOnClickListener { EventBus.getDefault().post(OpenResultsList()) }
        binding.loginButton.setOnClickListener {
            // Started from the fragment, so the result returns to this fragment's
            // onActivityResult.
            startActivityForResult(Intent(context, LoginActivity::class.java), REQUEST_LOGIN)
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        reloadBookmarks()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled login leaves the list as it was.
        if (requestCode == REQUEST_LOGIN && resultCode == Activity.RESULT_OK) reloadBookmarks()
    }

    override fun trackOpenFragmentEvent() {
        // Reports the tab click to analytics through the MainTabListener hook.
        analyticsManager.favoriteTabClicked()
    }

    /**
     * Loads the favorites again while the tab has its view (a new view loads them anyway).
     */
    fun reloadBookmarks() {
        if (view != null) viewModel.loadFavorites()
    }

    /**
     * The property and the events are not used; any change reloads the whole list.
     */
    fun updateBookmark(property: Property) = reloadBookmarks()

    fun onPropertySaved(event: PropertySavedEvent) = reloadBookmarks()

    fun onPropertyRemoved(event: PropertyRemovedEvent) = reloadBookmarks()

    /**
     * Logging out reloads too, so the tab follows the signed-out state.
     */
    override fun onLogoutClicked() = reloadBookmarks()

    companion object {
        // Fragment results come back to the fragment that started them, so sharing this value with
        // DiscoverFragment causes no clash.
        private const val REQUEST_LOGIN = 5101
    }
}
