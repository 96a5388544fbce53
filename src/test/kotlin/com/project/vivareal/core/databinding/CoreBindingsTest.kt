/*
 * Inflates generated bindings through DataBindingUtil and checks that they show their view models
 * and follow later changes. The property card test drives a PropertyCardViewModel by hand; the
 * favorites test stores a user and token so the app sees a logged-in account, stubs the favorites
 * endpoint and lets FavoritesViewModel fill the adapter. The last test expects the app's mapper to
 * refuse a view inflated from a different layout.
 */
package com.project.vivareal.core.databinding

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import com.jalderex.core.data.datasource.local.account.AccountLocalRepository
import com.jalderex.core.domain.entity.account.response.UserResponse
import com.project.vivareal.AppKoinTest
import com.project.vivareal.DataBinderMapperImpl
import com.project.vivareal.R
import com.project.vivareal.core.BR
import com.project.vivareal.core.adapters.PropertyListAdapter
import com.project.vivareal.core.common.SystemPreferences
import com.project.vivareal.core.ui.viewModels.PropertyCardViewModel
import com.project.vivareal.databinding.FragmentFavoritesBinding
import com.project.vivareal.pojos.AccountToken
import com.project.vivareal.pojos.Property
import com.project.vivareal.viewmodel.FavoritesViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * Bindings inflated through DataBindingUtil, which finds them through the app's mapper and the
 * module mappers it depends on.
 */
@RunWith(RobolectricTestRunner::class)
class CoreBindingsTest : AppKoinTest() {

    /**
     * The inflater carries the app theme, which the layouts are inflated with.
     */
    private val inflater get() = LayoutInflater.from(ContextThemeWrapper(app, R.style.AppTheme))

    @Test
    fun propertyCardShowsItsViewModelAndFollowsItsChanges() {
        val property = Property().apply {
            propertyId = "l1"
            propertyTypeName = "Apartamento"
            publicationType = "STANDARD"
            rentPrice = 2500.0
            isPriceVisible = true
        }
        // Without a parent, the binding's root isn't attached to any view.
        val binding = DataBindingUtil.inflate<PropertyCardBinding>(inflater, R.layout.property_card, null, false)
        val viewModel = PropertyCardViewModel(app, property, false, null, null, true)

        binding.setViewModel(viewModel)
        binding.executePendingBindings()
        // DataBindingUtil found the generated implementation through the mappers.
        assertTrue(binding is PropertyCardBindingImpl)
        assertEquals("Apartamento", binding.propertyTitle.text.toString())
        // A 2500.0 rent price with a visible price is shown as "R$ 2.500".
        assertEquals("R$ 2.500", binding.propertyPriceValue.text.toString())
        assertFalse(binding.savePropertyButton.isChecked)

        property.isSaved = true
        // BR._all marks every binding of the view model dirty; the binding keeps the change
        // pending until executePendingBindings applies it.
        viewModel.notifyPropertyChanged(BR._all)
        assertTrue(binding.hasPendingBindings())
        binding.executePendingBindings()
        assertTrue(binding.savePropertyButton.isChecked)
    }

    @Test
    fun favoritesBindingShowsTheSavedListingsOfALoggedInUser() {
        // A stored user and a saved token make the account count as logged in, so the not-logged
        // container is expected hidden.
        get<AccountLocalRepository>().setUser(UserResponse(name = "Bia", uuid = "u1", privacyTermsOptIns = null))
        get<SystemPreferences>().saveToken(AccountToken("access", "refresh", 60))
        respond("/v2/favorites", 200, """{"items":[{"listing":$LISTING}]}""")
        val binding = DataBindingUtil.inflate<FragmentFavoritesBinding>(inflater, R.layout.fragment_favorites, null, false)
        val adapter = PropertyListAdapter(Robolectric.buildActivity(FragmentActivity::class.java).get(), "savedPropList", null)
        // The adapter must be set before loading, since the binding pushes the loaded favorites
        // into it.
        binding.recyclerView.adapter = adapter
        val viewModel = FavoritesViewModel(get(), get())
        binding.setViewModel(viewModel)

        viewModel.loadFavorites()
        // Favorites load asynchronously; pending bindings are applied only after they arrive.
        waitUntil { viewModel.favorites.isNotEmpty() }
        binding.executePendingBindings()

        assertEquals(View.GONE, binding.notLoggedContainer.visibility)
        assertEquals(View.GONE, binding.emptyContainer.visibility)
        assertEquals(listOf("l1"), adapter.propertyList.map { it.propertyId })
        // Listings from the favorites endpoint come back marked as saved.
        assertTrue(adapter.propertyList.single().isSaved)
    }

    @Test
    fun aViewOfAnotherLayoutIsRefused() {
        val view = inflater.inflate(R.layout.adapter_select_item, null)

        assertThrows(IllegalArgumentException::class.java) {
            // The view comes from adapter_select_item, so asking for the fragment_favorites
            // binding is expected to throw.
            DataBinderMapperImpl().getDataBinder(null, view, R.layout.fragment_favorites)
        }
    }

    companion object {
        /**
         * A listing in the shape the favorites endpoint returns, with one sale price and no phones
         * or amenities.
         */
        const val LISTING = """{"account":{},"link":{},"medias":[],"listing":{"advertiserContact":{"phones":[]},
            "advertiserId":"a1","amenities":[],"constructionStatus":"BUILT","contractType":"REAL_ESTATE",
            "createdAt":"2024-01-01","description":"d","displayAddressType":"ALL","externalId":"e1","id":"l1",
            "listingType":"USED","propertyType":"UNIT","publicationType":"STANDARD",
            "pricingInfos":[{"businessType":"SALE","price":"500000"}],"showPrice":true,"status":"ACTIVE",
            "title":"Apartamento","unitSubTypes":[],"unitTypes":["APARTMENT"],"usableAreas":["70"],
            "usageTypes":["RESIDENTIAL"],"stamps":[]}}"""
    }
}
