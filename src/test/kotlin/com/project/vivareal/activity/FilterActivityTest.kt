/*
 * Tests the filter screen in one fixed order. Each test first wipes the saved Paper books, then
 * may seed a last location or a saved filter through the interactors. It then opens FilterActivity
 * with the list screen's extras and changes spinners, radio groups, room buttons and switches,
 * idling the main looper after each change, since listeners and bindings run on later turns.
 * apply() presses the button, requires RESULT_OK and finishing, and reads the stored FilterParams
 * back, so most checks are made on its query map. Some tests also stub the rules or locations
 * endpoints with respond and read the requests the mock server recorded.
 */
package com.project.vivareal.activity

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.RadioGroup
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.jalderex.core.domain.entity.LocationSuggestionType
import com.jalderex.core.domain.entity.filters.FilterParams
import com.jalderex.core.domain.entity.listing.Address
import com.jalderex.core.domain.entity.listing.Point
import com.jalderex.core.domain.entity.suggestion.LocationSuggestionItem
import com.jalderex.core.domain.entity.suggestion.RecentSearchItem
import com.jalderex.core.domain.interactor.filters.LoadFilterParamsInteractor
import com.jalderex.core.domain.interactor.filters.SaveRecentSearchItemInteractor
import com.jalderex.core.domain.interactor.suggestions.SaveSuggestedLocationInteractor
import com.project.vivareal.AppKoinTest
import com.project.vivareal.R
import com.project.vivareal.core.common.Navigation
import com.project.vivareal.core.mainlist.MainListViewModel
import com.project.vivareal.core.ui.views.SearchLocationView
import io.paperdb.Paper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

/**
 * The filter screen as the home screen opens it (MainActivity.openFilter, request 100), against a backend on this
 * machine; the home list searches again with the filter it saves when it returns RESULT_OK.
 */
@RunWith(RobolectricTestRunner::class)
class FilterActivityTest : AppKoinTest() {

    /**
     * Set only by openFilter; every view helper needs it called first.
     */
    private lateinit var activity: FilterActivity

    /**
     * The saved filter, rules, locations and recent searches live in Paper books that outlast a test.
     */
    @Before
    fun forgetSavedSearches() =
        listOf("filterParams", "filterRules", "locationSuggestionItem", "recentSearchItem").forEach { Paper.book(it).destroy() }

    private fun openFilter() {
        val intent = Intent(app, FilterActivity::class.java)
            .putExtra("screenSource", "listScreen")
            .putExtra("buttonSource", "scrollButton")
        activity = Robolectric.buildActivity(FilterActivity::class.java, intent).setup().get()
        // Idling runs what onCreate and onResume posted, such as restoring a saved filter onto the
        // form.
        idle()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * The cast to T is unchecked, and !! fails at once if the id is missing.
     */
    private fun <T : View> view(id: Int): T = activity.findViewById<T>(id)!!

    /**
     * The selection listener runs on the looper, so the test idles after each change.
     */
    private fun select(spinner: Int, position: Int) {
        view<Spinner>(spinner).setSelection(position)
        idle()
    }

    /**
     * number counts from 1: roomButton(container, 2) is the child at index 1.
     */
    private fun roomButton(container: Int, number: Int) = view<ViewGroup>(container).getChildAt(number - 1) as Button

    /**
     * !! fails the test if applying stored nothing.
     */
    private fun apply(): FilterParams {
        view<Button>(R.id.filter_btn_apply).performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertTrue(activity.isFinishing)
        return get<LoadFilterParamsInteractor>().execute()!!
    }

    /**
     * Without a saved location, apply keeps the screen open, as
     * withoutALocationApplyKeepsTheScreenOpen shows.
     */
    private fun saveLastLocation() = get<SaveSuggestedLocationInteractor>().execute(campinas)

    private val campinas = LocationSuggestionItem(
        Address(city = "Campinas", state = "São Paulo", stateAcronym = "SP", locationId = "BR>Sao Paulo>NULL>Campinas",
            point = Point(-22.9, -47.06), number = null), LocationSuggestionType.CITY)

    /**
     * Measures and lays the list out so rows exist, then takes the first non-empty text of each
     * row that is a ViewGroup.
     */
    private fun SearchLocationView.rows(): List<String> {
        val list = findViewById<RecyclerView>(com.project.vivareal.core.R.id.recyclerview)!!
        list.measure(0, 0)
        list.layout(0, 0, 1000, 5000)
        idle() // the rows' bindings run on the next main-loop turn
        return (0 until list.childCount).mapNotNull { (list.getChildAt(it) as? ViewGroup)?.texts()?.firstOrNull() }
    }

    /**
     * Texts are collected depth-first; empty TextViews and views that are not text add nothing.
     */
    private fun View.texts(): List<String> = when (this) {
        is TextView -> listOf(text.toString()).filter { it.isNotEmpty() }
        is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
        else -> emptyList()
    }

    @Test
    fun applyReturnsTheRentalFilterWithWhichTheHomeListSearchesAgain() {
        saveLastLocation()
        openFilter()
        // Rent with condominium included is why the maximum lands in rentalTotalPriceMax while
        // priceMax stays null.
        view<RadioGroup>(R.id.radio_group_business_type).check(R.id.radio_button_business_rent)
        view<RadioGroup>(R.id.radio_group_rent).check(R.id.radio_rent_and_cond)
        select(R.id.filter_spn_min_value, 2) // R$ 1.000
        select(R.id.filter_spn_max_value, 3) // reversed: R$ 5.000
        select(R.id.filter_spn_min_area, 3) // 75 m²
        select(R.id.filter_spn_max_area, 2) // reversed: 300 m²
        // Both bedroom buttons stay selected and join as "2,4".
        roomButton(R.id.filter_layout_bedrooms_container, 2).performClick()
        roomButton(R.id.filter_layout_bedrooms_container, 4).performClick()
        roomButton(R.id.filter_layout_garages_container, 1).performClick()
        select(R.id.filter_spn_sort, 1) // lowest price
        view<SwitchCompat>(R.id.switch_videos_tour).isChecked = true
        view<SwitchCompat>(R.id.switch_zap_way_plus).isChecked = true

        val query = apply().toQueryMap()
        assertEquals("RENTAL", query["business"])
        assertEquals("USED", query["listingType"])
        assertEquals("1000", query["priceMin"])
        assertEquals("5000", query["rentalTotalPriceMax"])
        assertNull(query["priceMax"])
        assertEquals("75", query["usableAreasMin"])
        assertEquals("300", query["usableAreasMax"])
        assertEquals("2,4", query["bedrooms"])
        assertEquals("1", query["parkingSpaces"])
        assertEquals("true", query["hasVideosOrVirtualTour"])
        assertEquals("zapway", query["warranties"])
        assertTrue(query["sort"]!!.contains("pricingInfos.price"))
        // The city comes from the saved location, not from the form.
        assertEquals("Campinas", query["addressCity"])

        // the home list's new search (MainListFragment.newSearch, page 0) asks for its first page
        get<MainListViewModel>().requestPropertiesOnMap(0)
        // request waits until the mock server records the listings request; "from" is 0 for page
        // 0.
        val search = request("/v2/listings").requestUrl!!
        assertEquals("RENTAL", search.queryParameter("business"))
        assertEquals("5000", search.queryParameter("rentalTotalPriceMax"))
        assertEquals("0", search.queryParameter("from"))
    }

    @Test
    fun aNewDevelopmentsSearchCarriesItsConstructionStatus() {
        saveLastLocation()
        openFilter()
        // A new development becomes SALE with listingType DEVELOPMENT; it shows the development
        // fields and hides the zap way plus option.
        view<RadioGroup>(R.id.radio_group_business_type).check(R.id.radio_button_business_new)
        assertEquals(View.VISIBLE, view<View>(R.id.filter_development_fields_container).visibility)
        assertEquals(View.GONE, view<View>(R.id.filter_zap_way_plus_container).visibility)
        select(R.id.filter_spn_development_status, 1)

        val query = apply().toQueryMap()
        assertEquals("SALE", query["business"])
        assertEquals("DEVELOPMENT", query["listingType"])
        assertEquals("UNDER_CONSTRUCTION", query["constructionStatus"])
    }

    @Test
    fun withoutALocationApplyKeepsTheScreenOpen() {
        // the list's filter banner opens the same screen through Navigation's filters-act link
        val link = Navigation.navFilters("listScreen", "bannerButtonBar")
        // Only checks that the link resolves to FilterActivity in the manifest; the screen itself
        // is then opened directly.
        assertEquals(FilterActivity::class.java.name, app.packageManager.resolveActivity(link, 0)!!.activityInfo.name)
        openFilter()
        // No location was saved, and the Paper books were wiped, so the click neither finishes the
        // screen nor stores anything.
        view<Button>(R.id.filter_btn_apply).performClick()
        assertTrue(!activity.isFinishing)
        assertNull(get<LoadFilterParamsInteractor>().execute())
    }

    @Test
    fun aMinimumPriceAboveTheMaximumIsSwapped() {
        saveLastLocation()
        openFilter()
        // Minimum R$ 1.000.000 above maximum R$ 300.000 makes the screen swap them. Both spinners
        // end at position 3, and the query becomes priceMin 300000 and priceMax 1000000.
        select(R.id.filter_spn_min_value, 6) // R$ 1.000.000
        select(R.id.filter_spn_max_value, 6) // reversed: R$ 300.000
        assertEquals(3, view<Spinner>(R.id.filter_spn_min_value).selectedItemPosition)
        assertEquals(3, view<Spinner>(R.id.filter_spn_max_value).selectedItemPosition)

        val query = apply().toQueryMap()
        assertEquals("300000", query["priceMin"])
        assertEquals("1000000", query["priceMax"])
    }

    @Test
    fun theUnitTypePickerListsTheFilterRulesAndItsChoiceShowsOnTheForm() {
        // Two stubbed rules, one residential and one commercial. The picker shows each usage
        // group's heading before its rule.
        respond("/filter-rules/glossary/v3/", 200, """{"filterRules":[
            {"name":"Apartamento","unitType":"APARTMENT","usageType":"RESIDENTIAL","listingTypes":["USED"]},
            {"name":"Sala Comercial","unitType":"OFFICE","usageType":"COMMERCIAL","listingTypes":["USED"]}]}""")
        saveLastLocation()
        openFilter()
        // The bedroom is chosen first so the end of the test can show a commercial type dropping
        // it.
        roomButton(R.id.filter_layout_bedrooms_container, 2).performClick()
        // The type field opens the dialog tagged UnitTypeSelectorDialogFragment; idling lets the
        // fragment transaction run.
        view<TextView>(R.id.filter_spn_type).performClick()
        idle()
        val dialog = activity.supportFragmentManager.findFragmentByTag("UnitTypeSelectorDialogFragment") as DialogFragment
        val list = dialog.requireView().findViewById<RecyclerView>(R.id.rvUnitTypes)!!
        // The adapter appears only after the rules load.
        waitUntil { list.adapter != null }
        list.measure(0, 0)
        list.layout(0, 0, 1000, 5000)
        assertEquals(listOf("Residencial", "Apartamento", "Comercial", "Sala Comercial"), list.texts())

        (0 until list.childCount).map { list.getChildAt(it) }.filterIsInstance<ViewGroup>()
            .map { it.findViewById<CheckBox>(R.id.cbUnitType)!! }.single { it.text == "Sala Comercial" }.performClick()
        // OK confirms the single checked type onto the form.
        dialog.requireView().findViewById<Button>(R.id.btOK)!!.performClick()
        idle()
        assertEquals("Sala Comercial", view<TextView>(R.id.filter_spn_type).text.toString())

        // a commercial unit type drops the rooms from the search
        val params = apply()
        assertEquals(listOf("Sala Comercial"), params.filterRules.map { it.name })
        assertNull(params.toQueryMap()["bedrooms"])
    }

    @Test
    fun typingALocationShowsRecentAndSuggestedOnesAndPickingOneSetsIt() {
        // Seeds one recent search before the screen opens, so the recent panel lists it.
        get<SaveRecentSearchItemInteractor>().execute(RecentSearchItem(campinas))
        // The stubbed search returns one neighbourhood result and no cities or streets.
        respond("/v2/locations", 200, """{"city":{"time":1,"maxScore":2.0,"totalCount":0,"result":{"locations":[],"pois":[]}},
            "neighborhood":{"time":1,"maxScore":5.0,"totalCount":1,"result":{"locations":[
              {"address":{"city":"Campinas","neighborhood":"Cambuí","state":"São Paulo","stateAcronym":"SP","locationId":"BR>Sao Paulo>NULL>Campinas>Barrios>Cambui"}}],"pois":[]}},
            "street":{"time":1,"maxScore":1.0,"totalCount":0,"result":{"locations":[],"pois":[]}}}""")
        openFilter()
        val edit = view<EditText>(R.id.filter_location_edittext)
        val now = SystemClock.uptimeMillis()
        // A touch on the field is enough to show the recent panel.
        edit.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        val recent = view<SearchLocationView>(R.id.search_recent)
        assertEquals(View.VISIBLE, recent.visibility)
        assertEquals(listOf("Buscas recentes", "Campinas"), recent.rows())

        // Two texts within the same instant, then 300 ms of looper time; the assertions require a
        // single request carrying only the last text.
        edit.setText("Cam")
        edit.setText("Camb")
        shadowOf(Looper.getMainLooper()).idleFor(300, TimeUnit.MILLISECONDS)
        assertEquals("Camb", request("/v2/locations").requestUrl!!.queryParameter("q"))
        assertEquals(1, requests("/v2/locations").size)
        val results = view<SearchLocationView>(R.id.search_result)
        // Results bind later, so the rows are polled; the recent panel stays visible meanwhile.
        waitUntil { results.rows().contains("Cambuí") }
        assertEquals(View.VISIBLE, recent.visibility)

        val list = results.findViewById<RecyclerView>(com.project.vivareal.core.R.id.recyclerview)!!
        (0 until list.childCount).map { list.getChildAt(it) }.first { (it as ViewGroup).texts().contains("Cambuí") }.performClick()
        // After the pick, the results hide, the saved panel shows the choice, and the result code
        // is already OK before apply.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
        assertEquals(View.GONE, results.visibility)
        val saved = view<SearchLocationView>(R.id.search_saved)
        assertEquals(View.VISIBLE, saved.visibility)
        assertTrue(saved.rows().contains("Cambuí"))
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)

        // The picked neighbourhood reaches the query.
        assertEquals("Cambuí", apply().toQueryMap()["addressNeighborhood"])
    }

    @Test
    fun clearingResetsTheRestoredForm() {
        saveLastLocation()
        // The filter is stored before opening, so the form starts restored: rent, minimum price at
        // position 2, two bedrooms, the videos switch on.
        get<com.jalderex.core.domain.interactor.filters.SaveFilterParamsInteractor>().execute(
            FilterParams.Builder("RENTAL").withListingType("USED").withPriceMin(1000).withBedrooms("2")
                .withVideosOrVirtualTour(true).build())
        openFilter()
        assertEquals(R.id.radio_button_business_rent, view<RadioGroup>(R.id.radio_group_business_type).checkedRadioButtonId)
        assertEquals(2, view<Spinner>(R.id.filter_spn_min_value).selectedItemPosition)
        assertTrue(roomButton(R.id.filter_layout_bedrooms_container, 2).isSelected)
        assertTrue(view<SwitchCompat>(R.id.switch_videos_tour).isChecked)

        // The clean menu item resets every field to its default: sell, first price position, no
        // rooms, switch off.
        shadowOf(activity).clickMenuItem(R.id.menu_filter_clean)
        idle()
        assertEquals(R.id.radio_button_business_sell, view<RadioGroup>(R.id.radio_group_business_type).checkedRadioButtonId)
        assertEquals(0, view<Spinner>(R.id.filter_spn_min_value).selectedItemPosition)
        assertTrue(!roomButton(R.id.filter_layout_bedrooms_container, 2).isSelected)
        assertTrue(!view<SwitchCompat>(R.id.switch_videos_tour).isChecked)

        // The saved location survives clearing, so apply still finishes while price and bedrooms
        // are gone.
        val query = apply().toQueryMap()
        assertEquals("SALE", query["business"])
        assertNull(query["priceMin"])
        assertNull(query["priceMax"])
        assertNull(query["bedrooms"])
    }
}
