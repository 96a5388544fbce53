/*
 * Shows one listing and everything hung on it. onCreate binds a hand-built
 * PropertyDetailsViewModel and registers its observers. It then loads the listing passed in the
 * bundle, or asks the view model to fetch it by id. Every listing handed to loadDetails, whether
 * passed in or delivered by the getPropertyData observer, goes through PropertyDetailsTask and
 * then into show. show stores it in `property`, inflates the inner stub into `stub` and wires the
 * views that depend on both. Until show has run, `property` and `stub` are null, so the click
 * handlers, share, showSimilar and showMortgageBanner do nothing. onActivityResult reacts to a
 * sent lead, a favorite login and a scheduler login, and onDestroy releases the task and the view
 * model.
 */
package com.project.vivareal.propertyDetails

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.viewpager.widget.ViewPager
import com.jalderex.scheduler.Scheduler
import com.jalderex.proposal.domain.TransactionComposableResourceProvider
import com.jalderex.rentalsscheduler.models.ScheduleInfo
import com.jalderex.rentalsscheduler.ui.ScheduleButton
import com.jalderex.videoplayer.VideoPlayer
import com.project.vivareal.analytics.Analytics
import com.project.vivareal.core.analytics.enums.LeadSubjectOption
import com.project.vivareal.core.analytics.enums.ScreenOption
import com.project.vivareal.core.analytics.trackShareClicked
import com.project.vivareal.core.common.LeadFormListener
import com.project.vivareal.core.common.ErrorHandler
import com.project.vivareal.core.common.FavoriteUtil
import com.project.vivareal.core.common.Navigation
import com.project.vivareal.core.common.PropertyDetailsClickListeners
import com.project.vivareal.core.common.SystemPreferences
import com.project.vivareal.core.common.Util
import com.project.vivareal.core.common.pdp.adapter.DevelopmentUnitPagerAdapter
import com.project.vivareal.core.controllers.UserController
import com.project.vivareal.core.databinding.PropertyDetailsLayoutInnerStubBinding
import com.project.vivareal.core.databinding.PropertyDetailsNewLayoutBindingImpl
import com.project.vivareal.core.tasks.PropertyDetailsTask
import com.project.vivareal.core.ui.activities.ReportActivity
import com.project.vivareal.core.ui.viewModels.PropertyDetailsState
import com.project.vivareal.core.ui.viewModels.PropertyDetailsViewModel
import com.project.vivareal.core.ui.views.SimilarListingsView
import com.project.vivareal.pojos.Property
import com.project.vivareal.propertyDetails.viewmodel.adapter.GalleryPageAdapter
import com.project.vivareal.rentalsscheduler.NavigationProviderImpl
import com.project.vivareal.rentalsscheduler.toScheduleInfo
import com.project.vivareal.util.deeplinking.Router
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import retrofit.RetrofitError

/**
 * The listing page, opened by the link Navigation.navPDP builds (the listing in "extra_bundle") or
 * by a push (its id in "PropertyId", loaded from the backend): PropertyDetailsViewModel through the
 * PropertyDetails* bindings, with the gallery, video, development units, similar listings, the
 * mortgage banner, the lead form (the in-app review once a lead is sent), the listing map, the visit
 * scheduler, the rentals scheduler's button and share.
 */
class PropertyDetailsActivity : AppCompatActivity(), PropertyDetailsClickListeners, LeadFormListener {

    private val analytics: Analytics by inject()
    private val inAppReview: InAppReview by inject()
    /**
     * Computed once, on first use, and shared by the view model and the similar-listings view.
     */
    private val businessId by lazy { Util.getBusinessId() }
    private lateinit var binding: PropertyDetailsNewLayoutBindingImpl
    private lateinit var viewModel: PropertyDetailsViewModel
    /**
     * Binding of the inflated inner stub, set by show. While it is null, showSimilar and
     * showMortgageBanner return without drawing.
     */
    private var stub: PropertyDetailsLayoutInnerStubBinding? = null
    /**
     * Set only in show, so it stays null until a listing has passed through loadDetails.
     */
    private var property: Property? = null
    /**
     * Holds the task last started by loadDetails. onDestroy destroys it.
     */
    private var detailsTask: PropertyDetailsTask? = null
    private val userController: UserController by inject()
    /**
     * Non-null only once showRentalsScheduler has put the Compose button on screen.
     * onActivityResult uses that to decide whether a login result concerns the scheduler.
     */
    private var scheduleInfo: MutableState<ScheduleInfo>? = null
    /**
     * Compose state shared with ScheduleButton. onActivityResult sets it to true after a
     * successful login.
     */
    private val loadSchedule = mutableStateOf(false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated without a parent and then set as the whole content view.
        binding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.property_details_new_layout, null, false)
        setContentView(binding.root)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // An empty title leaves the action bar with only the up arrow and the menu.
        title = ""
        // Null when the screen was opened with only an id.
        val extraProperty = intent.getBundleExtra("extra_bundle")?.getParcelable<Property>("extra_property")
        // Built directly rather than through a ViewModelProvider. Nothing clears it automatically,
        // which is why onDestroy calls onCleared itself.
        viewModel = PropertyDetailsViewModel(this, extraProperty, false, businessId, this, get())
        viewModel.setLeadFormListener(this)
        binding.setViewModel(viewModel)
        // Only the recommendations state is acted on here. Every other state is ignored.
        viewModel.state.observe(this) { if (it is PropertyDetailsState.OnRecommendationsLoaded) showSimilar(it.recommendations) }
        // The rules may arrive before or after the listing. showMortgageBanner checks for both, so
        // whichever arrives second adds the banner.
        viewModel.getMortgageRules().observe(this) { showMortgageBanner() }
        viewModel.getPropertyData().observe(this) { loadDetails(it) }
        // A failed load is recorded and closes the screen.
        viewModel.getErrorProperty().observe(this) { ErrorHandler.recordException(it); finish() }
        // With neither the bundle nor the id extra, nothing is loaded and the page stays empty.
        if (extraProperty != null) {
            loadDetails(extraProperty)
        } else {
            intent.getStringExtra(Router.EXTRA_PROPERTY_ID)?.let { viewModel.loadPropertyById(it) }
        }
        // Runs on every onCreate, so a recreated activity counts again.
        get<SystemPreferences>().incrementPDPSeenCount()

        val inner = binding.innerContentBinding
        inner.photoPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) = viewModel.setPhotoSelectedPosition(position)
        })
        // Exactly one of the three views is visible for the three known buttons. Any other checked
        // id hides all three.
        inner.rgVideoTour.setOnCheckedChangeListener { _, checkedId ->
            inner.photoPager.isVisible = checkedId == inner.photoRadioButton.id
            inner.viewYoutubeVideo.isVisible = checkedId == inner.videoRadioButton.id
            inner.viewTour.isVisible = checkedId == inner.virtualTourRadioButton.id
        }
        // Before a listing is loaded, or when it has no video, the click does nothing. The same
        // holds for the tour and map clicks below.
        inner.viewYoutubeVideo.setOnClickListener { property?.video?.let { VideoPlayer.launch(this, it) } }
        inner.buttonVirtualTour.setOnClickListener { openUrl(property?.virtualTour) }
        inner.propDetailsMapOverlay.setOnClickListener { property?.let { startActivity(Navigation.navPropertyMap(it, null)) } }
        // Both buttons open the lead form with the bottom-bar subject. The second marks the lead
        // as external, which changes the source tag passed in openLeadForm.
        binding.outerContentBinding.contactButton.setOnClickListener { openLeadForm(LeadSubjectOption.BOTTOM_BAR, false) }
        binding.outerContentBinding.externalLeadButton.setOnClickListener { openLeadForm(LeadSubjectOption.BOTTOM_BAR, true) }
    }

    /** The detailed listing brings a development's unit types; without it the page shows the listing it has. */
    private fun loadDetails(property: Property) {
        // apply mutates the listing that was passed in and copies only developmentUnitGroupList
        // from the details. Everything else on the page comes from the original object.
        detailsTask = PropertyDetailsTask().apply {
            execute(property, object : PropertyDetailsTask.LoadPropertyDetailsListener {
                override fun onDetailsLoad(details: Property) = show(property.apply { developmentUnitGroupList = details.developmentUnitGroupList })
                override fun onError(retrofitError: RetrofitError) = show(property)
            })
        }
    }

    /**
     * Runs once for each loadDetails result. It rebuilds the gallery and unit adapters each time,
     * but inflates the stub only the first time and reuses its binding afterwards.
     */
    private fun show(property: Property) {
        // Set first, so that the click handlers and the showMortgageBanner call further down see
        // the listing.
        this.property = property
        viewModel.setProperty(property)
        binding.innerContentBinding.photoPager.adapter = GalleryPageAdapter(this, property.images?.toList(), this)
        binding.innerContentBinding.propDetailsTextAddressTitle.text = viewModel.addressTitleText
        binding.innerContentBinding.propDetailsTextAddressSubtitle.text = viewModel.addressSubtitleText
        val proxy = binding.innerContentBinding.propDetailsStub
        // The isInflated guard keeps a second show from inflating the stub again.
        if (!proxy.isInflated) proxy.viewStub?.inflate()
        val stub = proxy.binding as PropertyDetailsLayoutInnerStubBinding
        this.stub = stub
        stub.setViewModel(viewModel)
        listOf(stub.propertyDetailsSchedulingButton, stub.schedulerView).forEach { it.setOnClickListener { openScheduler() } }
        stub.developmentUnits.adapter = DevelopmentUnitPagerAdapter(
            supportFragmentManager, viewModel.developmentUnitGroupList.flatMap { it.unitTypeResources.orEmpty() }
        )
        // Re-evaluates every binding expression against the view model now holding the new
        // listing.
        binding.invalidateAll()
        showMortgageBanner()
        if (viewModel.shouldShowRentalsScheduler()) showRentalsScheduler(stub, property)
        // The result comes back through the state observer to showSimilar, which by now finds
        // `stub` set.
        viewModel.getRecommendations(property.propertyId)
    }

    private fun showRentalsScheduler(stub: PropertyDetailsLayoutInnerStubBinding, property: Property) {
        // The state is kept in `scheduleInfo` so that onActivityResult can replace its value after
        // a login. The composable then recomposes with the signed-in user.
        val info = mutableStateOf(property.toScheduleInfo(userController.user)).also { scheduleInfo = it }
        val buttons = get<TransactionComposableResourceProvider>()
        stub.cvRentalSchedulerButton.setContent {
            ScheduleButton(scheduleInfo = info, shouldLoadScheduleInfo = loadSchedule, resourceProvider = buttons)
        }
    }

    private fun showSimilar(recommendations: List<Property>) {
        // Called before the stub exists, nothing is drawn.
        val container = stub?.propDetailsSimilarContainer ?: return
        // Cleared first, so repeated results replace the list rather than stacking. An empty list
        // leaves the container empty.
        container.removeAllViews()
        if (recommendations.isEmpty()) return
        container.addView(SimilarListingsView(this).apply {
            setTitle(getString(R.string.similar_properties_view_title))
            setProperties(recommendations, businessId, "propertyDetailScreen")
        })
    }

    private fun showMortgageBanner() {
        val property = property ?: return
        val rules = viewModel.getMortgageRules().value
        // The banner needs the listing, the rules, the stub and the view model's consent. It is
        // also skipped when a fragment already sits in the container, which keeps the two callers,
        // and a fragment restored after recreation, from adding a second banner.
        if (stub == null || rules == null || !viewModel.shouldShowMortgageBanner() ||
            supportFragmentManager.findFragmentById(R.id.mortgage_banner) != null
        ) return
        supportFragmentManager.beginTransaction()
            .add(R.id.mortgage_banner, MortgageFragment.newInstance(property.getDoublePriceValue(true), rules, property.propertyId))
            .commit()
    }

    private fun openLeadForm(subject: LeadSubjectOption, isExternalAppLead: Boolean) {
        // Does nothing before a listing is loaded. The form's result returns to onActivityResult
        // under AC_LEAD_SENT.
        val property = property ?: return
        startActivityForResult(
            Navigation.navLeadForm(
                property, ScreenOption.LISTING_DETAIL_PAGE, isExternalAppLead, subject,
                if (isExternalAppLead) "whatsapp" else "CONTACT_FORM"
            ),
            LeadFormActivity.AC_LEAD_SENT
        )
    }

    private fun openScheduler() {
        val property = property ?: return
        // The listing is handed to Scheduler before the appointment screen starts. A null account
        // is passed as an empty string.
        Scheduler.setListing(property.propertyId, property.account.orEmpty())
        AppointmentActivity.startActivity(this)
    }

    private fun openUrl(url: String?) {
        // Null or empty URLs are ignored.
        if (!url.isNullOrEmpty()) startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A lead sent successfully asks for the in-app review. The checks below still run.
        if (requestCode == LeadFormActivity.AC_LEAD_SENT && resultCode == RESULT_OK) inAppReview.showInAppReview(this)
        // signed in from a similar listing's heart: that listing is saved
        if (FavoriteUtil.saveAfterLogIn(this, requestCode, resultCode, data, "propertyDetailScreen")) return
        // signed in from the scheduler's button: the visit is the user's, and the scheduler opens
        val info = scheduleInfo
        if (requestCode == NavigationProviderImpl.REQUEST_LOGIN && resultCode == RESULT_OK && info != null) {
            // `info` is only set in showRentalsScheduler, which show calls after setting
            // `property`, so `property` is non-null here. Setting loadSchedule afterwards tells
            // the button to load with the new user.
            info.value = property!!.toScheduleInfo(userController.user)
            loadSchedule.value = true
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_property_details, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val property = property
        when {
            item.itemId == android.R.id.home -> finish()
            // Before a listing is loaded, the share item falls through to super and returns its
            // result. The share sends the listing's site URL as plain text through a chooser.
            item.itemId == R.id.action_share && property != null -> {
                analytics.trackShareClicked(property, "native")
                val share = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, property.siteUrl)
                startActivity(Intent.createChooser(share, getString(R.string.label_share)))
            }
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    override fun onActionCallButtonClicked() {
        property?.contactPhoneNumber?.let { startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$it"))) }
    }

    override fun onReportButtonClicked() {
        // Before a listing is loaded, the extra is null.
        startActivity(Intent(this, ReportActivity::class.java).putExtra("extra_property", property))
    }

    override fun onDetailsDescriptionClicked() {
        AlertDialog.Builder(this).setMessage(viewModel.description).setPositiveButton(R.string.label_ok, null).show()
    }

    override fun onTextTermClicked() = Util.showTermsOfUseTab(this)

    override fun onPrivacyTextClicked() = Util.showPrivacyPolicyTab(this)

    /**
     * The coordinates are not used. Gallery leads always go to the in-app form.
     */
    override fun onGalleryLeadButtonClicked(coordinates: IntArray) = openLeadForm(LeadSubjectOption.GALLERY, false)

    override fun onDestroy() {
        // The task is destroyed and the hand-built view model cleared before the activity goes
        // away.
        detailsTask?.destroy()
        viewModel.onCleared()
        super.onDestroy()
    }
}
