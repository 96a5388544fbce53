/*
 * Backs the favorites tab with data-binding observables. loadFavorites sets notLogged from
 * UserController; for a logged-in user it fetches the favorite listings, maps them to Property
 * marked saved, and replaces favorites on the main thread while loading is true. The bindFavorites
 * adapter copies that list into the RecyclerView's PropertyListAdapter when the binding evaluates
 * it. Subscriptions go into disposables, cleared with the view model.
 */
package com.project.vivareal.viewmodel

import androidx.databinding.BindingAdapter
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.RecyclerView
import com.jalderex.core.domain.interactor.favorite.GetFavoriteListingsInteractor
import com.project.vivareal.core.adapters.PropertyListAdapter
import com.project.vivareal.core.common.ErrorHandler
import com.project.vivareal.core.controllers.UserController
import com.project.vivareal.core.ext.disposedBy
import com.project.vivareal.core.ext.mainThreadSafe
import com.project.vivareal.core.npv.ListingPropertyMapper
import com.project.vivareal.pojos.Property
import io.reactivex.disposables.CompositeDisposable

/**
 * The favorites tab: the listings the user saved, or that the user is logged out.
 */
class FavoritesViewModel(
    private val getFavoriteListingsInteractor: GetFavoriteListingsInteractor,
    private val userController: UserController
) : ViewModel() {

    val notLogged = ObservableBoolean()
    val loading = ObservableBoolean()
    val favorites = ObservableArrayList<Property>()

    private val disposables = CompositeDisposable()

    /**
     * Loads the saved listings of a logged-in user.
     */
    fun loadFavorites() {
        // Set before the check so the layout reflects the state even when nothing loads.
        notLogged.set(!userController.isUserLogged())
        if (notLogged.get()) {
            // A logged-out user sees no listings left from an earlier session.
            favorites.clear()
            return
        }
        // doFinally resets it on success, error or disposal.
        loading.set(true)
        getFavoriteListingsInteractor.legacyExecute()
            .map { listings -> ListingPropertyMapper.mapListings(listings).onEach { it.isSaved = true } }
            .mainThreadSafe()
            .doFinally { loading.set(false) }
            .subscribe({
                // Clear then addAll replaces the whole list; on error the old list stays and the
                // exception is only recorded.
                favorites.clear()
                favorites.addAll(it)
            }, ErrorHandler::recordException)
            .disposedBy(disposables)
    }

    override fun onCleared() {
        disposables.clear()
    }

    companion object {
        /**
         * Shows the favorites in the list's adapter (the tab's PropertyListAdapter).
         */
        @BindingAdapter("favorites")
        @JvmStatic
        fun bindFavorites(recyclerView: RecyclerView, favorites: ObservableArrayList<Property>?) {
            // Does nothing while the RecyclerView has no PropertyListAdapter.
            val adapter = recyclerView.adapter as? PropertyListAdapter ?: return
            // Rebuilds the adapter's content each time; a null list leaves it empty.
            adapter.clear()
            favorites?.let { adapter.addPropertyList(it) }
            adapter.notifyDataSetChanged()
        }
    }
}
