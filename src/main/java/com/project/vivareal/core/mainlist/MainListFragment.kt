/*
 * Shows a paged list of property results in a RecyclerView and drives its searches, favorites,
 * login prompts and dialogs through a view model whose state LiveData it observes. onViewCreated
 * reads an optional deep link from the arguments, wires click listeners, starts observing state
 * and attaches the adapter, then either fetches the first page or replays a list cached in
 * onSaveInstanceState. requestProperties picks one of three view model queries from the deep link
 * path, and each success state goes through onListPropertiesLoaded, which appends rows, advances
 * page, decides whether paging has ended and sends ranking analytics. A scroll listener requests
 * the next page near the bottom, and EventBus events are received only between onResume and
 * onPause.
 */
package com.project.vivareal.core.mainlist

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.AnimationDrawable
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.instantapps.InstantApps
import com.jalderex.core.domain.interactor.filters.LoadFilterParamsInteractor
import com.project.vivareal.analytics.Analytics
import com.project.vivareal.core.R
import com.project.vivareal.core.adapters.PropertyListAdapter
import com.project.vivareal.core.adapters.main.MainTabListener
import com.project.vivareal.core.common.AnalyticsMapper
import com.project.vivareal.core.common.IAnalyticsManager
import com.project.vivareal.core.common.Navigation
import com.project.vivareal.core.common.SystemPreferences
import com.project.vivareal.core.common.Util
import com.project.vivareal.core.common.events.NewPropertiesPage
import com.project.vivareal.core.common.events.PropertySavedEvent
import com.project.vivareal.core.common.events.RefreshPropertyListEvent
import com.project.vivareal.core.data.CacheRepository
import com.project.vivareal.core.enums.ResultPageState
import com.project.vivareal.core.enums.Screen
import com.project.vivareal.core.events.PropertyRemovedEvent
import com.project.vivareal.core.exceptions.NetworkException
import com.project.vivareal.core.exceptions.NoInternetConnectionException
import com.project.vivareal.core.ext.getLegacyBusinessId
import com.project.vivareal.core.ext.getQueryParams
import com.project.vivareal.core.ext.toExpandedResultsAvailableTypes
import com.project.vivareal.core.ext.toExpandedResultsOnPage
import com.project.vivareal.core.ext.toExpandedResultsTiersAvailableTypes
import com.project.vivareal.core.ext.toExpandedResultsTiersOnPage
import com.project.vivareal.core.ext.analytics.sendRankingRenderedEvent
import com.project.vivareal.core.ext.analytics.sendShowcaseRenderedEvent
import com.project.vivareal.core.managers.PrivacyTermConsentManager
import com.project.vivareal.core.ui.fragments.BaseMainFragment
import com.project.vivareal.core.ui.fragments.CustomAlertDialog
import com.project.vivareal.core.ui.holders.PromotionHeaderViewHolder
import com.project.vivareal.pojos.Pagination
import com.project.vivareal.pojos.Property
import com.project.vivareal.pojos.PropertyCount

import de.greenrobot.event.EventBus

import org.koin.android.ext.android.inject

/**
 * The host activity must implement MainListFragmentListeners, which onAttach enforces; filter
 * requests from the blank state are forwarded to it.
 */
class MainListFragment : BaseMainFragment(), MainTabListener {

    private val systemPreferences: SystemPreferences by inject()

    private val privacyTermConsentManager: PrivacyTermConsentManager by inject()

    private val analyticsManager: IAnalyticsManager by inject()

    val analytics: Analytics by inject()

    private var adapter: PropertyListAdapter? = null
    private var layoutManager: LinearLayoutManager? = null
    /**
     * Number of result pages already applied to the adapter; 0 means the next result replaces the
     * list instead of appending. The map and amenity queries get it as is, while the URL query
     * gets page + 1.
     */
    private var page = 0
    private var scrollListener: PaginationScrollListener? = null
    private var listeners: MainListFragmentListeners? = null
    private var showFavoriteIcons: Boolean = false
    /**
     * True when there is no restorable saved state, and cleared after any page is applied;
     * initialFetch passes it to shouldRequestOnLoad.
     */
    private var isInitialLoad: Boolean = false
    /**
     * Only the RequestPropertiesLoading state sets this; every state emission first resets it, so
     * any other state hides the loading icon.
     */
    private var isLoading: Boolean = false

    /**
     * Path of the "extra_deep_url" argument; when set, requests go to the amenity or URL queries.
     * newSearch clears both deep link fields so later requests use the map query.
     */
    private var deepLinkPath: String? = null
    private var deepLinkQueryParams: Map<String, String>? = null

    private val viewModel: MainListViewModel by inject()
    private val cacheRepository: CacheRepository by inject()
    private val loadFilterParamsInteractor: LoadFilterParamsInteractor by inject()

    private val promotionPropertyList: ArrayList<Property> = ArrayList()
    private val navigationCallback by lazy { NavigationCallback(this) }

    /**
     * These views are looked up on each access and are null before the view exists or after it is
     * destroyed, so every use is null-safe.
     */
    private val recyclerView get() = view?.findViewById<RecyclerView?>(R.id.recycler_view)
    private val loadingIcon get() = view?.findViewById<ImageView?>(R.id.loading_icon)
    private val blankStateView get() = view?.findViewById<LinearLayout?>(R.id.blank_state_view)
    private val searchError get() = view?.findViewById<ViewGroup?>(R.id.search_error)
    private val textError get() = view?.findViewById<TextView?>(R.id.textError)
    private val buttonRetry get() = view?.findViewById<Button?>(R.id.buttonRetry)
    private val buttonHelpCenter get() = view?.findViewById<Button?>(R.id.textViewHelpCenter)

    /**
     * When there is no adapter this returns a new empty list, so changes to it do not reach any
     * adapter.
     */
    override val propertiesList: ArrayList<Property?>
        get() = adapter?.propertyList ?: arrayListOf()

    override val layout: Int
        get() = R.layout.list_layout

    /**
     * Only Activity contexts are checked. A non-Activity context leaves listeners null, so filter
     * clicks are ignored. An activity lacking the interface fails here with a message naming its
     * class.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        if (context is Activity) {
            try {
                listeners = context as MainListFragmentListeners
            } catch (e: ClassCastException) {
                throw ClassCastException(
                    context.javaClass.simpleName + " must implement MainListFragmentListeners"
                )
            }
        }
    }

    /**
     * State saved with "totalListingsCount" means restoreSavedInstanceState will replay the cached
     * list, so this is not treated as an initial load.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        showFavoriteIcons = true

        if (savedInstanceState == null || !savedInstanceState.containsKey("totalListingsCount")) {
            isInitialLoad = true
        }

        if (activity != null) {
            // The adapter exists only if the fragment has an activity here, which is why every
            // later adapter call is null-safe.
            adapter = PropertyListAdapter(activity, "listScreen", true, showFavoriteIcons, navigationCallback)
        }

        adapter?.setNewSearch {
            listeners?.onFilterClicked("blankStateButton")
        }

        adapter?.setOnPromotionClickListener(object : PromotionHeaderViewHolder.PromotionHeaderListener {
            override fun onCloseButtonClicked() {
                // do nothing
            }

            // The promotion list is passed both to navPromotion and as a parcelable extra on the
            // returned intent before the banner click is tracked.
            override fun onHeaderClicked() {
                val intent = Navigation.navPromotion(promotionPropertyList)
                intent.putParcelableArrayListExtra(
                    "PromotionPropertyListFragment.property_extra",
                    promotionPropertyList
                )
                startActivity(intent)
                analyticsManager.clickPromotionBanner()
            }
        })

        adapter?.setHeaderVisibility(true)
    }

    /**
     * Observation starts before initialFetch so the Loading and result states that the fetch
     * triggers reach this fragment, and the restore runs last so it replays into the adapter that
     * is already attached.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (activity != null) {
            val deepLinkPath = arguments?.getString("extra_deep_url")
            val deepLinkUri = deepLinkPath?.let { Uri.parse(it) }

            this@MainListFragment.deepLinkPath = deepLinkUri?.path
            // Query parameters come from the URI fragment, the part after '#'; with no deep link
            // or no fragment this is an empty map rather than null.
            this@MainListFragment.deepLinkQueryParams =
                deepLinkUri?.fragment?.getQueryParams() ?: mapOf()

            setupClickListeners()
            observeViewModelState()

            layoutManager = LinearLayoutManager(activity)
            recyclerView?.layoutManager = layoutManager
            recyclerView?.adapter = null
            recyclerView?.adapter = adapter

            initialFetch()
            restoreSavedInstanceState(savedInstanceState)
        }
    }

    /**
     * Registration is guarded because this fragment may already be registered, and onPause
     * unregisters it, so bus events only arrive while the fragment is resumed.
     */
    override fun onResume() {
        super.onResume()

        viewModel.trackSearchScreenView()

        adapter?.notifyDataSetChanged()

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onPause() {
        EventBus.getDefault().unregister(this)
        super.onPause()
    }

    override fun onBackPressed() = false

    /**
     * The list itself goes to cacheRepository rather than the bundle; the bundle only holds the
     * page and the counts, and the presence of "totalListingsCount" marks the state as restorable.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        cacheRepository.setPropertyListCache(propertiesList)
        outState.putInt("page", page)
        outState.putInt("totalListingsCount", adapter?.totalCount ?: 0)
        outState.putInt("listingsCount", adapter?.listingsCount ?: 0)
        outState.putInt("mixCount", adapter?.mixCount ?: 0)
    }

    override fun trackOpenFragmentEvent() {
        analyticsManager.rankingTabClicked()
    }

    /**
     * Retry reissues requestProperties with the current page and deep link. Both the blank state
     * button and the whole blank view ask the host to open filters.
     */
    private fun setupClickListeners() {
        buttonRetry?.setOnClickListener { requestProperties() }

        buttonHelpCenter?.setOnClickListener {
            Util.showHelpCenterTab(context)
        }

        view?.findViewById<Button?>(R.id.btn_blankstate)?.setOnClickListener {
            listeners?.onFilterClicked("blankStateButton")
        }

        blankStateView?.setOnClickListener {
            listeners?.onFilterClicked("blankStateButton")
        }
    }

    /**
     * Restoring replays the cached list through onListPropertiesLoaded with an empty mix list, so
     * paging, visibility and analytics follow the same path as a fresh result. The saved
     * totalListingsCount is read but not set on the PropertyCount, and page is restored one below
     * the saved value because onListPropertiesLoaded advances it.
     */
    private fun restoreSavedInstanceState(savedInstanceState: Bundle?) {
        if (savedInstanceState != null
            && savedInstanceState.containsKey("totalListingsCount")
        ) {
            // Worked example: a saved page of 2 becomes 1 here and onListPropertiesLoaded raises
            // it back to 2. A saved page of 1 becomes 0, which also makes onListPropertiesLoaded
            // clear the adapter before adding the cached list.
            page = savedInstanceState.getInt("page", 0) - 1
            val properties = cacheRepository.propertyListCache
            val totalListingsCount = savedInstanceState.getInt("totalListingsCount", 0)
            val listingsCount = savedInstanceState.getInt("listingsCount", 0)
            val mixCount = savedInstanceState.getInt("mixCount", 0)
            onListPropertiesLoaded(properties, ArrayList(), PropertyCount().apply {
                this.listingsCount = listingsCount
                this.mixCount = mixCount
            })
        }
    }

    /**
     * Whether to fetch is left to shouldRequestOnLoad, given isInitialLoad and the deep link path.
     * When it fetches, the icon's background animation starts and properties and recommendations
     * are requested together.
     */
    private fun initialFetch() {
        if (viewModel.shouldRequestOnLoad(isInitialLoad, deepLinkPath)) {
            (loadingIcon?.background as AnimationDrawable?)?.start()
            updateLoadingIcon()
            requestProperties()
            viewModel.requestRecommendations()
        }
    }

    /**
     * The observer is bound to viewLifecycleOwner, so it stops when the view is destroyed. Each
     * emission hides the loading icon before the specific state is handled.
     */
    private fun observeViewModelState() =
        viewModel.state.observe(viewLifecycleOwner) {
            isLoading = false
            updateLoadingIcon()
            when (it) {
                is ResultPageState.RequestPropertiesLoading -> {
                    isLoading = true
                    updateLoadingIcon()
                }

                is ResultPageState.RequestPropertiesError -> {
                    showSearchError(it.error)
                    recyclerView?.visibility = View.GONE
                    searchError?.visibility = View.VISIBLE
                    adapter?.setEnded(true)
                    adapter?.notifyDataSetChanged()
                    adapter?.setLoading(false)
                    updateLoadingIcon()
                }

                is ResultPageState.RequestPropertiesEmpty -> {
                    adapter?.setEnded(true)
                    blankStateView?.visibility = View.VISIBLE
                }

                is ResultPageState.RequestPropertiesSuccess -> with(it.propertyResult) {
                    onListPropertiesLoaded(propertyList, propertyMix, propertyCount)
                }

                is ResultPageState.RequestRecommendationsSuccess -> with(it) {
                    showRecommendations(
                        recommenderType = recommenderType,
                        recommenderVersion = recommenderVersion,
                        recommendationsList = recommendationsList
                    )
                }

                is ResultPageState.Favorite -> {
                    updatePropertyState(it.property, it.property.isSaved)
                    EventBus.getDefault().post(if (it.property.isSaved) PropertySavedEvent(it.property) else PropertyRemovedEvent(it.property))
                }

                is ResultPageState.RedirectToLogin -> {
                    if (it.shouldShowDialog) {
                        showLoginRequiredDialog(it.property)
                    } else {
                        startLoginForProperty(it.property)
                    }
                }

                is ResultPageState.ConfirmRemoveFavorite -> {
                    showConfirmRemoveFavoriteDialog(it.property, it.deletesFavoriteAction)
                }

                is ResultPageState.InstantAppRedirect -> {
                    if (it.shouldShowInstallPrompt)
                        InstantApps.showInstallPrompt(
                            requireActivity(),
                            1001,
                            "instant_app"
                        )
                    else
                        Navigation.navToStore(requireActivity())
                }

                is ResultPageState.ShowOneTimePrivacyTermsDialog -> {
                    activity?.let { activity ->
                        systemPreferences.setHasShowUpdateUserConsentToPrivacyTermsDialog(true)
                        privacyTermConsentManager.showUserConsentDialog(activity) { acceptedTerms ->
                            viewModel.sendUserConsentToPrivacyTerms(acceptedTerms)
                        }
                    }
                }
            }
        }

    /**
     * Cancel redraws the row from the property's unchanged isSaved, so the favorite icon returns
     * to its saved look. The tag lookup keeps a second dialog from stacking on an open one.
     */
    private fun showConfirmRemoveFavoriteDialog(
        property: Property,
        deletesFavoriteAction: (property: Property) -> Unit
    ) {
        val confirmRemoveDialog = CustomAlertDialog(
            bodyID = R.string.label_delete_property_message,
            okBtnID = R.string.label_delete,
            cancelBtnID = R.string.label_cancel,
            doAction = {
                deletesFavoriteAction(property)
            },
            cancelAction = {
                updatePropertyState(property, property.isSaved)
            })

        if (requireActivity().supportFragmentManager.findFragmentByTag("confirmRemoveFavoriteAlertDialog") == null) {
            confirmRemoveDialog.show(
                requireActivity().supportFragmentManager,
                "confirmRemoveFavoriteAlertDialog"
            )
        }
    }

    /**
     * Resetting page before requestProperties makes the request ask for the first page and makes
     * onListPropertiesLoaded replace the list. Clearing the deep link fields sends the request to
     * the map query, and the business id comes from the current filter params.
     */
    override fun newSearch() {
        val businessId: String? = loadFilterParamsInteractor.execute()?.getLegacyBusinessId()

        deepLinkPath = null
        deepLinkQueryParams = null

        adapter?.setBusinessId(businessId)
        adapter?.clear()
        adapter?.clearRecommendations()
        adapter?.notifyDataSetChanged()
        resetPage()
        adapter?.setHeaderVisibility(true)
        requestProperties()
        viewModel.requestRecommendations()
        updateLoadingIcon()
    }

    fun saveProperty(property: Property) {
        viewModel.onFavoriteClicked(property)
    }

    /**
     * The login activity is started from the host activity, so the result for request code 5101 is
     * delivered to the activity rather than to this fragment.
     */
    private fun startLoginForProperty(property: Property) {
        val intent = Intent("com.project.vivareal.LOGIN")
        intent.putExtra("extra_property", property)
        requireActivity().startActivityForResult(intent, 5101)
    }

    private fun showLoginRequiredDialog(property: Property) {

        val loginNeededDialog = CustomAlertDialog(
            titleID = R.string.login_title,
            bodyID = R.string.login_needed_body,
            okBtnID = R.string.yes_lets_go,
            cancelBtnID = R.string.not_yet,
            doAction = {
                startLoginForProperty(property)
            },
            cancelAction = {
                updatePropertyState(property, property.isSaved)
            }
        )

        if (requireActivity().supportFragmentManager.findFragmentByTag("loginNeededAlertDialog") == null) {
            loginNeededDialog.show(
                requireActivity().supportFragmentManager,
                "loginNeededAlertDialog"
            )
        }
    }

    /**
     * The property is found with indexOf, so a match depends on Property equality, and a property
     * that is not in the list is ignored. isSaved is copied only when isBookmark is true, but a
     * found row is always redrawn at the position getItemPosition returns for its index.
     */
    fun updatePropertyState(property: Property, isBookmark: Boolean) {
        val propertyList = adapter?.propertyList ?: listOf()
        val index = propertyList.indexOf(property)

        if (index >= 0) {
            if (isBookmark) {
                propertyList[index].isSaved = property.isSaved
            }
            adapter?.let {
                it.notifyItemChanged(it.getItemPosition(index))
            }
        }
    }

    /**
     * The slide animation plays on every call, even when visibility does not change.
     */
    fun updateLoadingIcon() {
        if (activity != null) {
            if (isLoading) {
                loadingIcon?.visibility = View.VISIBLE
                loadingIcon?.startAnimation(
                    AnimationUtils.loadAnimation(
                        activity,
                        R.anim.slide_up_fade_in
                    )
                )
            } else {
                loadingIcon?.visibility = View.GONE
                loadingIcon?.startAnimation(
                    AnimationUtils.loadAnimation(
                        activity,
                        R.anim.slide_down_fade_out
                    )
                )
            }
        }
    }

    /**
     * The recommendations are announced as a single insertion at position 1 whatever the list
     * size. The showcase event reports them as one page and lists the ids currently in the adapter
     * as the source listings.
     */
    private fun showRecommendations(
        recommenderType: String?,
        recommenderVersion: String?,
        recommendationsList: List<Property>
    ) {
        adapter?.setRecommenderType(recommenderType)
        adapter?.setRecommenderVersion(recommenderVersion)
        adapter?.addRecommendationList(recommendationsList)
        adapter?.notifyItemInserted(1)

        analytics.sendShowcaseRenderedEvent(
            recommenderType = recommenderType,
            recommenderVersion = recommenderVersion,
            screen = Screen.RESULT_PAGE.value,
            fromListingIds = adapter?.propertyList?.map { it.propertyId },
            listingIds = recommendationsList.map { it.propertyId },
            actions = listOf("RENDERED", "VIEWED"),
            pageResults = recommendationsList.size,
            currentPage = 1,
            listingsCount = recommendationsList.size,
            pagesCount = 1
        )
    }

    /**
     * Clearing the ended flag and setting loading lets this request go out while keeping the
     * scroll listener from firing another one until the result arrives. Example for the URL query:
     * once the first page is loaded, page is 1, so it asks for page 2.
     */
    private fun requestProperties() {
        adapter?.setEnded(false)
        adapter?.setLoading(true)

        if (deepLinkPath.isNullOrEmpty()) {
            viewModel.requestPropertiesOnMap(page)
        } else {
            val isVivarealDeepLink = viewModel.isVivarealDeepLink(deepLinkPath)
            if (isVivarealDeepLink) {
                viewModel.requestPropertiesByAmenity(page, deepLinkPath ?: "")
            } else {
                viewModel.requestPropertiesByUrl(deepLinkPath.orEmpty(), deepLinkQueryParams.orEmpty(), page + 1)
            }
        }
    }

    private fun resetPage() {
        page = 0
    }

    /**
     * The next page is requested when fewer than threshold rows remain below the visible ones.
     * Example: first visible 12, visible 6, total 22 gives 12 + 6 + 5 = 23 > 22, so it requests;
     * with a total of 24, 23 is not greater, so it does not.
     */
    private inner class PaginationScrollListener : RecyclerView.OnScrollListener() {
        // Remaining items before the end at which the next page is requested
        private val threshold = 5

        private fun isReachingTheBottom(
            firstVisibleItem: Int,
            visibleItemCount: Int,
            totalItemCount: Int
        ): Boolean {
            // A null adapter makes both != false checks true, so no request is made without an
            // adapter, just as when paging has ended, a load is pending or the list is empty.
            return !(adapter?.hasEnded() != false
                || adapter?.isLoading != false
                || totalItemCount <= 0) && firstVisibleItem + visibleItemCount + threshold > totalItemCount
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            // Only downward scrolls (dy > 0) can trigger paging.
            if (dy > 0) {
                val layoutManager = layoutManager ?: return
                val visibleItemCount: Int = layoutManager.childCount
                val totalItemCount: Int = layoutManager.itemCount
                val firstVisibleItem: Int = layoutManager.findFirstVisibleItemPosition()

                if (isReachingTheBottom(
                        firstVisibleItem, visibleItemCount, totalItemCount
                    )
                ) {
                    requestProperties()
                }
            }
        }
    }

    /**
     * Network errors put their errorCode into the search_error string through String.format.
     * No-connection errors and all other failures get their own fixed messages.
     */
    private fun showSearchError(error: Throwable) {
        when (error) {
            is NetworkException -> {
                textError?.apply {
                    val formatedError = getString(R.string.search_error)
                            .format("Código de erro: ${error.errorCode}")
                    this.text = formatedError
                }
            }

            is NoInternetConnectionException -> {
                textError?.text = getString(R.string.no_internet)
            }

            else -> {
                textError?.text = getString(R.string.unknown_search_error)
            }
        }
    }

    /**
     * Any loaded result hides the blank and error panels. A null propertyList still advances page
     * but adds no rows and posts no NewPropertiesPage event. Paging ends when the page is empty or
     * the adapter's list, which also holds the mix rows, reaches totalCount. For example,
     * totalCount 70 with 70 rows held sets ended.
     */
    private fun onListPropertiesLoaded(
        propertyList: List<Property>?,
        mixList: List<Property>?,
        propertyCount: PropertyCount
    ) {
        blankStateView?.visibility = View.GONE
        searchError?.visibility = View.GONE
        recyclerView?.visibility = View.VISIBLE

        if (page == 0) {
            adapter?.clear()
        }
        page += 1
        if (propertyList != null) {
            adapter?.setListingCount(propertyCount.listingsCount)
            adapter?.setMixCount(propertyCount.mixCount)
            adapter?.addPropertyList(propertyList)
            adapter?.addPropertyList(mixList)

            EventBus.getDefault().post(NewPropertiesPage(propertyList))
        }

        if (propertyList.isNullOrEmpty() || propertyCount.totalCount == adapter?.propertyList?.size) {
            adapter?.setEnded(true)
        } else {
            adapter?.setEnded(false)
        }

        scrollListener = PaginationScrollListener()
        recyclerView?.removeOnScrollListener(scrollListener!!)
        recyclerView?.addOnScrollListener(scrollListener!!)

        // After the increment, page is the count of pages loaded so far, which is the current page
        // for the Pagination passed to the adapter and reported in the ranking event.
        val pagination = Pagination(page, propertyCount.totalCount, 35)
        pagination.let {
            adapter?.pagination = it
        }

        // The filter reported with the ranking event comes from the current filter params as a
        // query map, or an empty map when there are none.
        val filterParams: Map<String, String> = loadFilterParamsInteractor
            .execute()
            ?.toQueryMap()
            .orEmpty()

        analytics.sendRankingRenderedEvent(
            pageResults = pagination.pageResults,
            pagesCount = pagination.pagesCount,
            currentPage = pagination.currentPage,
            listingsCount = propertyList?.size ?: 0,
            listingsIds = propertyList?.map { it.propertyId } ?: emptyList(),
            filter = with(AnalyticsMapper) { filterParams.toFilter() },
            expandedResultsOnPage = propertyList.toExpandedResultsOnPage(),
            expandedResultsAvailableTypes = propertyList.toExpandedResultsAvailableTypes(),
            expandedResultsTiersOnPage = propertyList.toExpandedResultsTiersOnPage(),
            expandedResultsTiersAvailableTypes = propertyList.toExpandedResultsTiersAvailableTypes()
        )

        afterPropertiesLoaded()

        isInitialLoad = false
    }

    /**
     * Clearing the adapter's loading flag lets the scroll listener request further pages. The view
     * model is asked after every load to decide whether the one-time privacy dialog is due.
     */
    private fun afterPropertiesLoaded() {
        updateLoadingIcon()
        adapter?.setLoading(false)
        adapter?.notifyDataSetChanged()

        viewModel.showOneTimePrivacyDialog()
    }

    /**
     * Under the EventBus onEventMainThread convention, this runs on the main thread and starts a
     * full new search.
     */
    fun onEventMainThread(event: RefreshPropertyListEvent) {
        newSearch()
    }

    /**
     * Both save and remove pass true, so the row takes isSaved from the event's property before it
     * is redrawn.
     */
    fun onPropertySaved(event: PropertySavedEvent) {
        updateBookmark(event.property)
        updatePropertyState(event.property, true)
    }

    fun onPropertyRemoved(event: PropertyRemovedEvent) {
        updateBookmark(event.property)
        updatePropertyState(event.property, true)
    }

    fun updateBookmark(property: Property) {
        adapter?.addOrRemoveBookmark(property)
    }

    /**
     * JvmStatic lets Java code call this as a static method on the class, passing in the fragment
     * and the clicked view.
     */
    companion object {
        @JvmStatic
        fun onInstantAppButtonClick(fragment: MainListFragment, view: View) {
            fragment.showInstantAppDialog(view)
        }
    }

    /**
     * The tag check keeps a second dialog from opening while one is shown. Confirming passes
     * whether the clicked view's context is an Activity to the view model, which then emits the
     * install state.
     */
    private fun showInstantAppDialog(view: View) {

        if (requireActivity().supportFragmentManager.findFragmentByTag("instantAppInstall") == null) {
            CustomAlertDialog(
                bodyID = R.string.instant_app_install_message_favorite,
                okBtnID = R.string.install,
                cancelBtnID = R.string.not_yet,
                doAction = {
                    viewModel.showInstantAppRedirect(view.context is Activity)
                },
                cancelAction = {}
            ).show(
                requireActivity().supportFragmentManager,
                "instantAppInstall"
            )
        }
    }

    interface MainListFragmentListeners {
        fun onFilterClicked(source: String)
    }
}
