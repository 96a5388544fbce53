/*
 * Robolectric tests of MainListFragment hosted in HostActivity. Backend responses are stubbed with
 * respond and read back with request and requests, and waitUntil polls until the asynchronous
 * loading has shown. page and listing build the search JSON. shownCards and shownIds read the
 * cards currently laid out, and likeButtonOf finds one card's like button. The tests cover paging
 * with a saved filter and after recreation, error and retry, the walk to a station, saving and
 * removing a favorite, a dialog surviving rotation, and the login asked of a logged-out user.
 */
package com.project.vivareal.core.mainlist

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.jalderex.core.domain.entity.filters.FilterParams
import com.jalderex.core.domain.interactor.filters.SaveFilterParamsInteractor
import com.project.vivareal.AppKoinTest
import com.project.vivareal.R
import com.project.vivareal.core.adapters.PropertyListAdapter
import com.project.vivareal.core.common.RemoteConfigContract
import com.project.vivareal.core.common.SystemPreferences
import com.project.vivareal.core.ui.holders.PropertyItemHolder
import com.project.vivareal.core.ui.views.LikeButtonView
import com.project.vivareal.pojos.AccountToken
import com.project.vivareal.pojos.Property
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The result list as the home screen hosts it, against a backend on this machine.
 */
@RunWith(RobolectricTestRunner::class)
class MainListFragmentTest : AppKoinTest() {

    /**
     * The theme is set before super.onCreate so the fragment's views inflate with it. The fragment
     * is added to the frame that carries main_frame_content.
     */
    class HostActivity : FragmentActivity(), MainListFragment.MainListFragmentListeners {
        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(R.style.AppTheme)
            super.onCreate(savedInstanceState)
            setContentView(FrameLayout(this).apply { id = R.id.main_frame_content })
        }

        override fun onFilterClicked(source: String) {}
    }

    private lateinit var activity: HostActivity

    /**
     * Looked up on every use, because `activity` is replaced after a recreate.
     */
    private val recyclerView get() = activity.findViewById<RecyclerView>(R.id.recycler_view)!!

    private fun showList() {
        activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        // commitNow makes the fragment's views exist before showList returns.
        activity.supportFragmentManager.beginTransaction().add(R.id.main_frame_content, MainListFragment()).commitNow()
    }

    /**
     * Listings run from l{first} through l{first+count-1}. page(35, 5, 40) gives l35 to l39, which
     * with the first 35 make up all 40.
     */
    private fun page(first: Int, count: Int, total: Int, address: String = "{}") =
        """{"search":{"result":{"listings":[${(first until first + count).joinToString(",") { listing("l$it", address) }}]},
           "totalCount":$total},"page":{"uriPagination":{"page":1,"from":$first,"size":35,"total":$total,"totalListingCounter":$total},"link":{}}}"""

    /**
     * Every field is fixed except the id and the address: a monthly rental at 2500 with 70 of
     * usable area.
     */
    private fun listing(id: String, address: String) = """{"account":{},"link":{},"medias":[],"listing":{"address":$address,
        "advertiserContact":{"phones":["11 3000-0101"]},"advertiserId":"a1",
        "amenities":[],"constructionStatus":"BUILT","contractType":"REAL_ESTATE","createdAt":"2024-01-01","description":"d",
        "displayAddressType":"ALL","externalId":"e1","id":"$id","listingType":"USED","propertyType":"UNIT",
        "pricingInfos":[{"businessType":"RENTAL","price":"2500","rentalInfo":{"period":"MONTHLY"}}],"publicationType":"STANDARD",
        "showPrice":true,"status":"ACTIVE","title":"Apartamento","unitSubTypes":[],"unitTypes":["APARTMENT"],"usableAreas":["70"],
        "usageTypes":["RESIDENTIAL"],"stamps":[]}}"""

    /**
     * Only laid-out children held by PropertyItemHolder count, so off-screen cards and other row
     * types are left out.
     */
    private fun shownCards() = (0 until recyclerView.childCount)
        .mapNotNull { recyclerView.getChildViewHolder(recyclerView.getChildAt(it)) as? PropertyItemHolder }

    private fun shownIds() = shownCards().map { it.property.propertyId }

    /**
     * Picks the first shown card with that id and requires exactly one like button in its view
     * tree.
     */
    private fun likeButtonOf(id: String): LikeButtonView =
        shownCards().first { it.property.propertyId == id }.itemView.descendants().filterIsInstance<LikeButtonView>().single()

    /**
     * Depth-first, starting with the view itself.
     */
    private fun View.descendants(): List<View> =
        listOf(this) + if (this is ViewGroup) (0 until childCount).flatMap { getChildAt(it).descendants() } else emptyList()

    private fun shownDialog(tag: String): AlertDialog {
        // Waits for the tagged fragment to be added, then returns its AlertDialog.
        waitUntil { activity.supportFragmentManager.findFragmentByTag(tag) != null }
        return (activity.supportFragmentManager.findFragmentByTag(tag) as DialogFragment).dialog as AlertDialog
    }

    @Test
    fun showsTheResultsOfTheSavedFilterAndLoadsTheNextPageOnScroll() {
        // Saved before the list opens, so the first search carries business=RENTAL.
        get<SaveFilterParamsInteractor>().execute(FilterParams.Builder("RENTAL").build())
        respond("/v2/listings", 200, page(0, 35, 40))
        showList()

        waitUntil { shownIds().isNotEmpty() }
        val first = request("/v2/listings").requestUrl!!
        assertEquals("RENTAL", first.queryParameter("business"))
        assertEquals("1", first.queryParameter("page"))
        assertEquals("l0", shownIds().first())
        // the search's count, then the places last searched, if any
        assertTrue(activity.findViewById<TextView>(R.id.map_search_text_status)!!.text.startsWith("40 imóveis para alugar"))

        respond("/v2/listings", 200, page(35, 5, 40))
        // Scrolling past the 35 loaded cards asks for page 2. Its 5 results bring the list to 40.
        repeat(20) { recyclerView.scrollBy(0, 1500) }
        waitUntil { (recyclerView.adapter as PropertyListAdapter).propertyList.size == 40 }
        assertEquals("2", requests("/v2/listings").last().requestUrl!!.queryParameter("page"))
    }

    @Test
    fun aListRestoredAfterRotationLoadsTheNextPageOnScroll() {
        respond("/v2/listings", 200, page(0, 35, 80))
        val controller = Robolectric.buildActivity(HostActivity::class.java).setup()
        activity = controller.get()
        activity.supportFragmentManager.beginTransaction().add(R.id.main_frame_content, MainListFragment()).commitNow()
        waitUntil { shownIds().isNotEmpty() }

        // After recreate, scrolling must still ask for page 2 and grow the list to 35 + 35 = 70.
        activity = controller.recreate().get()
        waitUntil { shownIds().isNotEmpty() }
        respond("/v2/listings", 200, page(35, 35, 80))
        repeat(20) { recyclerView.scrollBy(0, 1500) }
        waitUntil { (recyclerView.adapter as PropertyListAdapter).propertyList.size == 70 }
        assertEquals("2", requests("/v2/listings").last().requestUrl!!.queryParameter("page"))
    }

    @Test
    fun aFailedSearchShowsItsErrorAndRetrySearchesAgain() {
        // The server error shows the generic search error. Retry sends a new search, whose two
        // results hide the error view.
        respond("/v2/listings", 500)
        showList()
        val error = activity.findViewById<View>(R.id.search_error)!!
        waitUntil { error.visibility == View.VISIBLE }
        assertEquals(app.getString(R.string.unknown_search_error), activity.findViewById<TextView>(R.id.textError)!!.text.toString())

        respond("/v2/listings", 200, page(0, 2, 2))
        activity.findViewById<View>(R.id.buttonRetry)!!.performClick()
        waitUntil { shownIds().isNotEmpty() }
        assertEquals(View.GONE, error.visibility)
    }

    @Test
    fun aCardTellsTheWalkToTheNearestStation() {
        // Fradique Coutinho is 393 m away, Faria Lima 595 m, the Pinheiros train station 1418 m (over 15 minutes)
        respond("/v2/listings", 200, page(0, 1, 1, """{"precision":"ROOFTOP","point":{"lat":-23.5667,"lon":-46.6880}}"""))
        showList()
        waitUntil { shownIds().isNotEmpty() }

        val distance = shownCards().single().itemView.findViewById<TextView>(R.id.property_item_text_distance)!!
        waitUntil { distance.text.isNotEmpty() }
        // The nearest of the stations, Fradique Coutinho at 393 m, is the one named on the card.
        assertEquals("6 minutos de caminhada até a estação de metrô Fradique Coutinho", distance.text.toString())
        assertEquals(View.VISIBLE, distance.visibility)
    }

    @Test
    fun aFavoriteIsSavedAndRemovedAfterItsConfirmation() {
        // The saved token makes the user count as logged in. The 201 answers both the save and the
        // delete.
        get<SystemPreferences>().saveToken(AccountToken("access", "refresh", 60))
        respond("/v2/listings", 200, page(0, 2, 2))
        respond("/show/", 201)
        showList()
        waitUntil { shownIds().isNotEmpty() }

        likeButtonOf("l0").performClick()
        waitUntil { likeButtonOf("l0").isChecked }
        assertEquals("POST", request("/show/favorites").method)

        // Removing asks for confirmation first. Only the positive button sends the DELETE and
        // unchecks the card.
        likeButtonOf("l0").performClick()
        shownDialog("confirmRemoveFavoriteAlertDialog").getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil { !likeButtonOf("l0").isChecked }
        assertEquals("DELETE", request("/show/PROPERTY/l0/favorite").method)
    }

    @Test
    fun aDialogShownWhenTheScreenTurnsClosesWithoutACrash() {
        // With the flag on, a logged-out like opens loginNeededAlertDialog. After recreate the
        // test waits until that dialog is gone, which must happen without a crash.
        get<RemoteConfigContract>().putAll(mapOf("favorite_login_dialog_enabled" to "true"))
        respond("/v2/listings", 200, page(0, 2, 2))
        val controller = Robolectric.buildActivity(HostActivity::class.java).setup()
        activity = controller.get()
        activity.supportFragmentManager.beginTransaction().add(R.id.main_frame_content, MainListFragment()).commitNow()
        waitUntil { shownIds().isNotEmpty() }
        likeButtonOf("l0").performClick()
        shownDialog("loginNeededAlertDialog")

        activity = controller.recreate().get()
        waitUntil { activity.supportFragmentManager.findFragmentByTag("loginNeededAlertDialog") == null }
    }

    @Test
    fun aLoggedOutUserIsSentToLogInToSaveAFavorite() {
        respond("/v2/listings", 200, page(0, 2, 2))
        showList()
        waitUntil { shownIds().isNotEmpty() }

        // Without a token or the dialog flag, the like starts the login screen for a result, with
        // the listing attached. The card stays unchecked.
        likeButtonOf("l0").performClick()

        val login = shadowOf(activity).nextStartedActivityForResult
        assertEquals("com.project.vivareal.LOGIN", login.intent.action)
        assertEquals(5101, login.requestCode)
        @Suppress("DEPRECATION")
        assertEquals("l0", login.intent.getParcelableExtra<Property>("extra_property")!!.propertyId)
        assertFalse(likeButtonOf("l0").isChecked)
    }
}
