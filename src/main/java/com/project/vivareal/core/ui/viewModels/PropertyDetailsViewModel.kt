/*
 * Backs a data-bound listing details screen by turning one Property into the texts, flags and View
 * visibility constants its layout reads. It is built with the property, the business id of the
 * active filter and click listeners, and it resolves its other dependencies lazily from Koin.
 * Remote-config toggles decide whether the scheduler, chat, mortgage and WhatsApp lead features
 * appear. Async work reports back through LiveData: mortgage rules load in a coroutine from init,
 * and recommendations, privacy consent and listing reloads run as Rx chains held in one
 * CompositeDisposable that onCleared disposes. The companion holds static binding adapters for
 * loading images, sizing, padding and strike-through text.
 */
package com.project.vivareal.core.ui.viewModels

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.Html
import android.text.Spanned
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.BaseObservable
import androidx.databinding.BindingAdapter
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.android.instantapps.InstantApps
import com.jalderex.core.domain.entity.mortgage.MortgageRule
import com.jalderex.core.domain.entity.recommendations.RecommendationOptions
import com.jalderex.core.domain.exception.AccountException
import com.jalderex.core.domain.interactor.listing.GetListingByIdInteractor
import com.jalderex.core.domain.interactor.mortgage.GetMortgageRulesInteractor
import com.jalderex.core.domain.interactor.recommendations.GetRecommendationsInteractor
import com.jalderex.core.domain.interactor.suggestions.GetLocationSuggestionSavedHistoryInteractor
import com.jalderex.videoplayer.VideoPlayer
import com.project.vivareal.core.BR
import com.project.vivareal.core.R
import com.project.vivareal.core.common.ErrorHandler
import com.project.vivareal.core.common.FormatMoneyUtil
import com.project.vivareal.core.common.IAnalyticsManager
import com.project.vivareal.core.common.LeadFormListener
import com.project.vivareal.core.common.Navigation
import com.project.vivareal.core.common.PropertyDetailsClickListeners
import com.project.vivareal.core.common.RemoteConfigContract
import com.project.vivareal.core.common.Util
import com.project.vivareal.core.common.Utils
import com.project.vivareal.core.common.pdp.adapter.DevelopmentUnitGroupAdapter
import com.project.vivareal.core.controllers.UserController
import com.project.vivareal.core.enums.BuildingStatus
import com.project.vivareal.core.enums.ListingStatus.ACTIVE
import com.project.vivareal.core.enums.Status
import com.project.vivareal.core.ext.disposedBy
import com.project.vivareal.core.ext.fromHtmlToSpanned
import com.project.vivareal.core.ext.mainThreadSafe
import com.project.vivareal.core.managers.PrivacyTermConsentManager
import com.project.vivareal.core.npv.ListingPropertyMapper
import com.project.vivareal.core.tasks.SimilarListTask
import com.project.vivareal.core.ui.CoroutineContextProvider
import com.project.vivareal.pojos.Property
import com.project.vivareal.pojos.PropertyFilter
import com.squareup.picasso.Picasso
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.text.DateFormat
import java.text.SimpleDateFormat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent.inject

@SuppressLint("CheckResult")
class PropertyDetailsViewModel(
    private val context: Context,
    private var property: Property?,
    val isSimplifiedInterface: Boolean,
    businessIdFromFilter: String,
    private val clickListeners: PropertyDetailsClickListeners?,
    private val listingInteractor: GetListingByIdInteractor
) : BaseObservable() {

    /**
     * Each `by inject` field is a Koin lazy delegate, so the dependency is resolved on first
     * access rather than at construction; mortgage rules are the first one pulled, from init.
     */
    private val legacyAnalyticsManager: IAnalyticsManager by inject(IAnalyticsManager::class.java)
    private val privacyTermConsentManager: PrivacyTermConsentManager by inject(
        PrivacyTermConsentManager::class.java
    )
    private val remoteConfig: RemoteConfigContract by inject(
        RemoteConfigContract::class.java
    )
    private val userController: UserController by inject(UserController::class.java)
    private val getRecommendationsInteractor: GetRecommendationsInteractor by inject(GetRecommendationsInteractor::class.java)
    private val getLocationSuggestionSavedHistoryInteractor: GetLocationSuggestionSavedHistoryInteractor by inject(
        GetLocationSuggestionSavedHistoryInteractor::class.java
    )
    private val resourceProvider: LDPResourceProvider by inject(LDPResourceProvider::class.java)
    private val coroutineContextProvider: CoroutineContextProvider by inject(CoroutineContextProvider::class.java)
    private val getMortgageRulesInteractor: GetMortgageRulesInteractor by inject(GetMortgageRulesInteractor::class.java)

    /**
     * Logs the install banner event, then shows the Instant Apps install prompt when the context
     * is an Activity; any other context opens the store through Navigation instead.
     */
    var instantAppInstallClickListener: View.OnClickListener = View.OnClickListener {
        legacyAnalyticsManager.showInstallBanner("propertyDetailScreen")
        if (context is Activity) {
            InstantApps.showInstallPrompt(context, 1001, "instant_app")
        } else {
            Navigation.navToStore(context)
        }
    }

    private var leadFormListener: LeadFormListener? = null
    /**
     * Zero-based index of the photo on screen; only setPhotoSelectedPosition changes it, and
     * photoCounterText adds one when it builds the text.
     */
    private var photoSelectedPosition = 0

    private val compositeDisposable = CompositeDisposable()
    /**
     * Fixed once in init from the filter's business id; it then steers every price, rent-period
     * and price-per-m² result.
     */
    private var isVENTAFiltered = false

    private val _state = MutableLiveData<PropertyDetailsState>()

    /**
     * Exposes the mutable backing object itself, so observers get recommendation and consent
     * results from it.
     */
    val state: MutableLiveData<PropertyDetailsState>
        get() = _state

    /**
     * Computed once on first access from the property held at that moment; a later setProperty
     * does not rebuild it, and a null result from Util becomes an empty list.
     */
    val developmentUnitGroupList: List<DevelopmentUnitGroupAdapter> by lazy {
        Util.getDevelopmentUnitGroupAdapterList(property) ?: emptyList()
    }

    private val _propertyData: MutableLiveData<Property> = MutableLiveData()
    private val _errorProperty = MutableLiveData<Throwable>()

    /**
     * Read from remote config once and cached, unlike isSchedulerEnabled and isChatEnabled, which
     * call getToggle on every access.
     */
    private val isRentalsSchedulerEnabled: Boolean by lazy {
        remoteConfig.getToggle("ldp_schedule_rentals_enabled")
    }

    /**
     * True only when the cached toggle is on and the listing metadata config has a "concierge"
     * entry whose value equals true; a missing property, config or key gives false.
     */
    private val rentalsSchedulerVisibility: Boolean
        get() {
            val config = property?.metadata?.config

            return isRentalsSchedulerEnabled
                    && config.orEmpty().containsKey("concierge")
                    && config?.get("concierge") == true
        }

    private val _mortgageRules = MutableLiveData<List<MortgageRule>>()

    /**
     * Compares ignoring case, so "venta" and "VENTA" both match the sale business.
     */
    init {
        if (PropertyFilter.getBusinessVenta()
                .equals(businessIdFromFilter, true)
        ) isVENTAFiltered = true

        // Starts the mortgage rule load on the IO context right away, so the rules can arrive
        // before or after the view subscribes to getMortgageRules.
        CoroutineScope(coroutineContextProvider.io).launch {
            loadMortgageRules()
        }
    }

    /**
     * Runs off the main thread, hence postValue; a null result leaves the LiveData unset, and any
     * exception is recorded, not rethrown.
     */
    private suspend fun loadMortgageRules() {
        try {
            getMortgageRulesInteractor.execute()?.let {
                _mortgageRules.postValue(it)
            }
        } catch (error: Exception) {
            ErrorHandler.recordException(error)
        }
    }


    /**
     * Builds recommendation options from the anonymous user id: 15 listings, 1 slot, the PDP
     * source and, if the latest saved location suggestion has a point, that location.
     */
    fun getRecommendations(propertyId: String) {
        val options = userController.getAnonymousId().map { userIdentifier ->
            val optionsBuilder = RecommendationOptions.Builder()
                .withIdentifier(userIdentifier)
                .withListing(propertyId)
                .withQuantity(15)
                .withSlots(1)
                .withSource(SimilarListTask.SIMILAR_SOURCE_PDP)
            val lastSuggestion =
                getLocationSuggestionSavedHistoryInteractor.execute().firstOrNull()
            lastSuggestion?.address?.point?.let {
                optionsBuilder.withLocation(it)
            }
            optionsBuilder.build()
        }

        // Recommenders are flattened into one list of properties, and each is mapped to a Property
        // before being posted as OnRecommendationsLoaded. Errors are recorded in doOnError and the
        // empty error handler then swallows them, so on failure no state is posted.
        options.flatMap {
            getRecommendationsInteractor.executeLegacy(it).toObservable()
        }.mainThreadSafe().map {
            it.flatMap { recommender -> recommender.properties }
        }.doOnError { ErrorHandler.recordException(it) }
            .subscribe({
                _state.postValue(PropertyDetailsState.OnRecommendationsLoaded(it.map { p ->
                    ListingPropertyMapper.mapListing(p)
                }))
            }, { }).disposedBy(compositeDisposable)
    }

    /**
     * Shown for listings with an account that the user has not yet contacted, outside the
     * simplified interface; publisherContactedLayoutVisibility is the same test with isContacted
     * flipped.
     */
    val publisherLayoutVisibility: Int
        get() = if (property?.hasAccount() == true && !property!!.isContacted && !isSimplifiedInterface) View.VISIBLE else View.GONE

    val publisherContactedLayoutVisibility: Int
        get() = if (property?.hasAccount() == true && property!!.isContacted && !isSimplifiedInterface) View.VISIBLE else View.GONE

    /**
     * Inverse of the other two schedulers: the legacy entry point is hidden as soon as either
     * schedulerVisibility is VISIBLE or the rentals scheduler applies.
     */
    val legacySchedulerVisibility: Int
        get() {
            return if (schedulerVisibility == View.VISIBLE || rentalsSchedulerVisibility) View.GONE else View.VISIBLE
        }

    /**
     * A null accountConfig returns GONE at once. Otherwise VISIBLE needs the rentals scheduler
     * condition, the "scheduler_android" toggle, a "scheduler" key in accountConfig and that key's
     * value equal to true.
     */
    val schedulerVisibility: Int
        get() {
            val hasSchedulerConfig =
                property?.accountConfig?.containsKey("scheduler") ?: return View.GONE

            return if (rentalsSchedulerVisibility && isSchedulerEnabled && hasSchedulerConfig) {
                if (property?.accountConfig?.get("scheduler") == true) View.VISIBLE else View.GONE
            } else {
                View.GONE
            }
        }

    private val isSchedulerEnabled: Boolean
        get() = remoteConfig.getToggle("scheduler_android")

    val photoCounterText: String
        get() {
            val propertyImagesSize = property?.images?.let { it.size + 1 } ?: 0
            return "${photoSelectedPosition + 1}/$propertyImagesSize"
        }

    /**
     * Empty when the listing has no video; otherwise VideoPlayer derives the thumbnail URL, with
     * null turned into an empty string.
     */
    val youtubeVideoThumbnail: String
        get() {
            val videoUrl = property?.video ?: return ""

            return VideoPlayer.getThumbnailUrl(videoUrl).orEmpty()
        }

    val isContacted: Boolean
        get() = property?.isContacted ?: false

    /**
     * Two gates: the toggle plus a "chat" key in the listing metadata config, and then the account
     * config "chat" value, which must equal true.
     */
    val chatVisibility: Int
        get() {
            if (!isChatEnabled || property?.metadata?.config?.containsKey("chat") != true) {
                return View.GONE
            }

            val chatAccountConfig = property?.accountConfig?.get("chat")
            return chatAccountConfig.run {
                if (this == true) View.VISIBLE else View.GONE
            }
        }

    val isChatEnabled: Boolean
        get() = remoteConfig.getToggle("chat_android")

    val typeText: String
        get() = property?.propertyTypeName ?: ""

    val priceText: String
        get() = property?.getPriceText(context, isVENTAFiltered) ?: ""

    val pricePeriodText: String
        get() = "/ ${property?.rentPeriod}"

    val pricePeriodVisibility: Int
        get() = if (property?.isRentPeriodVisible(isVENTAFiltered) == true) View.VISIBLE else View.GONE

    /**
     * Formats the condominium price even when it is zero; condoVisibility hides the row unless the
     * value is above zero.
     */
    val condoPriceText: String
        get() = property?.run {
            FormatMoneyUtil.formatMoney(condominiumPriceInteger)
        }.orEmpty()

    val condoVisibility: Int
        get() = if ((property?.condominiumPriceInteger ?: 0) > 0) View.VISIBLE else View.GONE

    /**
     * Prefixes the formatted IPTU amount with a fixed label; iptuVisibility shows it only for
     * amounts above zero.
     */
    val iptuHeaderPriceText: String
        get() {
            val iptuPrice = property?.run {
                FormatMoneyUtil.formatMoney(iptuInteger)
            }

            return "IPTU: $iptuPrice"
        }

    val condoHeaderPriceText: String
        get() {
            val condoPrice = property?.run {
                FormatMoneyUtil.formatMoney(condominiumPriceInteger)
            }

            return "Condomínio: $condoPrice"
        }

    val iptuVisibility: Int
        get() = if ((property?.iptuInteger ?: 0) > 0) View.VISIBLE else View.GONE

    /**
     * Development units use the development title. The "<type name>," prefix is removed and the
     * result trimmed, so with type "Apartamento" the text "Apartamento, 3 quartos" becomes "3
     * quartos".
     */
    val mainTitle: String
        get() {
            val mainTitle = property?.run {
                if (isDevelopmentUnit) getDevelopmentMainTitle(context) else getMainTitle(context)
            }

            return mainTitle?.replace(
                property?.propertyTypeName + ",",
                ""
            )?.trim { it <= ' ' }.orEmpty()
        }

    /**
     * Falls back to the approximate-location string when the address is null or empty or when the
     * listing hides its address.
     */
    val addressTitleText: String?
        get() = if (property?.address.isNullOrEmpty() || property?.isShowAddress == false) {
            context.getString(R.string.pdp_approximate_location)
        } else property?.address

    /**
     * Joined with the default ", " separator, so "Centro" and "Curitiba" give "Centro, Curitiba".
     */
    val addressSubtitleText: String
        get() = listOf(property?.neighborhoodName, property?.cityName).joinToString()

    val showAddressVisibility: Int
        get() = if (property?.isShowAddress == true) View.VISIBLE else View.GONE

    /**
     * These checks use `!= false`, so a null property shows the row as well; only an explicit
     * false from hasBathrooms, hasGarages, hasRooms or hasArea hides it.
     */
    val bathVisibility: Int
        get() = if (property?.hasBathrooms() != false) View.VISIBLE else View.GONE

    val bathText: String
        get() = property?.bathroomsText ?: ""

    val garagesVisibility: Int
        get() = if (property?.hasGarages() != false) View.VISIBLE else View.GONE

    val garagesText: String
        get() = property?.garagesText ?: ""

    val roomsVisibility: Int
        get() = if (property?.hasRooms() != false) View.VISIBLE else View.GONE

    val roomsText: String
        get() = property?.roomsText ?: ""

    val areaVisibility: Int
        get() = if (property?.hasArea() != false) View.VISIBLE else View.GONE

    val areaText: String
        get() = "${property?.areaText}${context.getString(R.string.pdp_label_m_2)}"

    /**
     * Visible only for sale listings under the VENTA filter that are not development units and
     * have an area above 0.0; a null area counts as 0.0.
     */
    val pricePerM2Visibility: Int
        get() {
            return if (isVENTAFiltered && property?.isDevelopmentUnit == false &&
                property?.isSale == true && property?.area ?: 0.0 > 0
            ) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }

    /**
     * Divides the price chosen by the VENTA flag by the area. For 500000 over 100 m² it formats
     * 5000 and wraps it as "(<formatted>/<m² label>)"; a zero or negative area returns empty so no
     * division happens.
     */
    val pricePerM2: String
        get() {
            val price = property ?: return ""
            if (price.area <= 0.0) return ""

            val pricePerM2Format = FormatMoneyUtil.formatMoney(price.getDoublePriceValue(isVENTAFiltered) / price.area)

            return "($pricePerM2Format/${context.getString(R.string.pdp_label_m_2)})"
        }

    val additionalFeaturesVisibility: Int
        get() = if (property?.additionalFeatures?.isEmpty() != false) View.GONE else View.VISIBLE

    /**
     * Each feature becomes one bullet line, so ["Pool", "Gym"] yields "• Pool\n• Gym\n"; no
     * features gives an empty string.
     */
    val additionalFeatures: String
        get() {
            val pointIdentifierBuilder = StringBuilder()

            property?.additionalFeatures?.forEach {
                pointIdentifierBuilder.append("• $it\n")
            }

            return pointIdentifierBuilder.toString()
        }

    /**
     * An empty code gives the no-info string; a non-empty code gives the provider's label for it.
     * A null code, or a null label, ends with an empty string.
     */
    val externalCodeText: String
        get() {
            if (property?.externalId?.isEmpty() == true) {
                return context.getString(R.string.pdp_label_has_no_info)
            } else {
                property?.externalId?.let {
                    resourceProvider.propertyCodeLabel(it)?.let { label ->
                        return label
                    }
                }
            }

            return ""
        }

    val developmentDetailsVisibility: Int
        get() {
            return if (property?.isDevelopmentUnit == true && property?.listingStatus == ACTIVE) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }

    val developmentUnitsVisibility: Int
        get() = if (developmentUnitGroupList.isNotEmpty()) View.VISIBLE else View.GONE

    val developmentName: String?
        get() = property?.projectName

    /**
     * Maps the raw construction status through BuildingStatus to a short-name string resource;
     * with no status the text is empty.
     */
    val developmentStatus: String
        get() {
            val buildingStatus = property?.constructionStatus?.let {
                context.getString(BuildingStatus.from(it).shortNameResId())
            }

            return buildingStatus ?: ""
        }

    /**
     * Null unless the listing is not flagged as a non-development unit and has a non-empty logo
     * URL; a null property also gives null.
     */
    val developmentLogo: String?
        get() = if (property?.isDevelopmentUnit == false || property?.projectUrlLogo.isNullOrEmpty()) {
            null
        } else property?.projectUrlLogo

    val accountName: String
        get() = property?.contactName.orEmpty()

    val accountLicenseNumber: String
        get() = property?.accountLicenseNumber.orEmpty()

    val accountLogo: String
        get() = property?.accountLogo.orEmpty()

    val priceFromVisibility: Int
        get() {
            return if (property?.isDevelopmentUnit == true && property?.isPriceVisible == true && property?.promotion == null) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }

    val btnContactText: String
        get() {
            return if (property?.isContacted == true) {
                context.getString(R.string.label_send_message_again)
            } else {
                context.getString(R.string.label_send_message_variation)
            }
        }

    /**
     * Same test as publisherLayoutVisibility, plus at least one available phone.
     */
    val phoneLayoutVisibility: Int
        get() {
            val availablePhones = property?.availablePhones

            return if (property?.hasAccount() == true && !property!!.isContacted && !isSimplifiedInterface && !availablePhones.isNullOrEmpty()) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }

    /**
     * Uses `isContacted == false`, so a null property hides the button; the listing must also be
     * active and the interface not simplified.
     */
    val bottomButtonVisibility: Int
        get() {
            return if (property?.isContacted == false && ACTIVE == property?.listingStatus && !isSimplifiedInterface) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }

    /**
     * Depends on chatVisibility, so the lead form only appears where chat is shown, for
     * uncontacted listings outside the simplified interface.
     */
    val leadFormVisibility: Int
        get() = if (property?.isContacted == false && !isSimplifiedInterface && chatVisibility == View.VISIBLE) View.VISIBLE else View.GONE

    val isRentalsScheduler: Boolean
        get() = rentalsSchedulerVisibility

    /**
     * Empty for listings without an update time or that are not active. Otherwise the date and
     * time are formatted in the device's default locale and passed to the last-update string
     * resource.
     */
    val lastUpdateLabel: String
        get() {
            val lastModifiedDate = property?.updatedAt ?: return ""

            if (ACTIVE != property?.listingStatus) {
                return ""
            }
            val serverFormat: DateFormat = SimpleDateFormat("dd/MM/yyyy")
            val serverFormatTime: DateFormat = SimpleDateFormat("HH:mm")
            return context.getString(
                R.string.label_last_update_date,
                serverFormat.format(lastModifiedDate.time),
                serverFormatTime.format(lastModifiedDate.time)
            )
        }

    /**
     * Rebuilds lastUpdateLabel to check it is non-empty, on top of repeating the update-time and
     * active checks.
     */
    fun getLastUpdateLabelVisibility(): Int {
        return if (property?.updatedAt != null && ACTIVE == property?.listingStatus && lastUpdateLabel.isNotEmpty()) View.VISIBLE else View.GONE
    }

    val isSaved: Boolean
        get() = property?.isSaved ?: false

    fun isHideLayoutOfNotActiveListing(): Int {
        return if (ACTIVE == property?.listingStatus) View.VISIBLE else View.GONE
    }

    val isShowLayoutOfInactiveProperty: Int
        get() {
            return if (ACTIVE != property?.listingStatus) View.VISIBLE else View.GONE
        }

    fun getMortgageRules(): LiveData<List<MortgageRule>> {
        return _mortgageRules
    }

    val instantAppInstallVisibility: Int
        get() = if (InstantApps.isInstantApp(context)) View.VISIBLE else View.GONE

    /**
     * Uses the neighborhood name and falls back to the city only when the neighborhood is null; an
     * empty neighborhood is still used.
     */
    val instantAppInstallText: String
        get() {
            val localName =
                if (property?.neighborhoodName == null) property?.cityName else property?.neighborhoodName
            return "Instale para ver todos imóveis em $localName"
        }

    val promotionVisibility: Int
        get() {
            return if (property?.promotion != null && ACTIVE == property?.listingStatus) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }

    val promotionPriceLayoutVisibility: Int
        get() {
            return if (property?.promotion != null && ACTIVE == property?.listingStatus && property?.isPriceVisible == true) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }

    /**
     * Empty when there is no promotion or the promotion hides its discount; otherwise Utils
     * formats the discount into the discount label.
     */
    val promotionDiscount: String
        get() {
            val discount = property?.promotion ?: return ""

            return if (discount.isShowDiscount) {
                context.getString(
                    R.string.discount_off_label, Utils.formatDiscount(
                        discount.discount
                    )
                )
            } else {
                ""
            }
        }

    /**
     * Mirrors promotionDiscount: VISIBLE only for an active listing whose promotion exists and
     * shows its discount.
     */
    val promotionDiscountVisibility: Int
        get() {
            return if (property?.promotion != null && ACTIVE == property?.listingStatus) {
                val discount = property?.promotion ?: return View.GONE

                if (discount.isShowDiscount) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            } else {
                View.GONE
            }
        }

    /**
     * A null or empty promotion name uses the resource without arguments. Otherwise the name is
     * formatted into the resource and passed through Html.fromHtml, and only the plain text is
     * kept.
     */
    fun getPromotionName(): String {
        return if (property?.promotion?.promotionName.isNullOrEmpty()) {
            context.getString(R.string.exclusive_promotion)
        } else {
            val promotionNameFormatted = property?.promotion?.promotionName
            Html.fromHtml(
                context.getString(
                    R.string.exclusive_promotion,
                    promotionNameFormatted
                )
            ).toString()
        }
    }

    /**
     * Development units use priceFrom; other listings use the price picked by the VENTA flag. A
     * missing value is formatted as 0.0.
     */
    val promotionStrikePrice: String
        get() {
            val price =
                if (property?.isDevelopmentUnit == true) property?.priceFrom else property?.getDoublePriceValue(
                    isVENTAFiltered
                )
            return FormatMoneyUtil.formatMoney(price ?: 0.0)
        }

    /**
     * Shown when the listing is active and its promotion status string equals Status.FINISHED.
     */
    val promotionSoldOutVisibility: Int
        get() {
            return if (property?.promotion != null && ACTIVE == property?.listingStatus && Status.FINISHED.toString() == property?.promotion?.status) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }

    val btnContactContentDescription: String
        get() = context.getString(R.string.content_description_floating_contact_button)

    val description: Spanned?
        get() = property?.legend.fromHtmlToSpanned()

    /**
     * Returns the first image URL, or an empty string when the list is null or empty.
     */
    val firstImageUrl: String
        get() {
            val images = property?.images

            return if (images?.isNotEmpty() == true) images[0] else ""
        }

    /**
     * The media button row is shown when a video or a virtual tour is present.
     */
    fun photoButtonVisibility(): Int {
        return if (videoButtonVisibility() == View.VISIBLE
            || virtualTourButtonVisibility() == View.VISIBLE
        ) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    fun videoButtonVisibility(): Int {
        return if (property?.video != null && property?.video!!.isNotEmpty()) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    fun virtualTourButtonVisibility(): Int {
        return if (property?.virtualTour != null && property?.virtualTour!!.isNotEmpty()) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    /**
     * Reads the mortgage toggle on every call; only sale listings qualify.
     */
    fun shouldShowMortgageBanner(): Boolean {
        val isOnMortgageRemoteConfig = remoteConfig.getToggle("ldp_mortgage_simulation_enabled")
        return isOnMortgageRemoteConfig && property?.isSale == true
    }

    /**
     * Success posts the consent result with the lead origin so the screen can carry on with that
     * action; errors other than the logged-out case post UserPrivacyTermsSendError instead.
     */
    fun sendLGPDConsent(userConsent: Boolean, originLeadActionType: OriginLeadActionType) {
        privacyTermConsentManager.sendPrivacyTermsUserConsent(userConsent)
            .mainThreadSafe()
            .subscribe({
                _state.postValue(
                    PropertyDetailsState.UserPrivacyTermsConsentResult(
                        userConsent,
                        originLeadActionType
                    )
                )
            }, {
                // A logged-out user still gets the consent result
                if (it is AccountException.UserNotLoggedException) {
                    _state.postValue(
                        PropertyDetailsState.UserPrivacyTermsConsentResult(
                            userConsent,
                            originLeadActionType
                        )
                    )
                } else {
                    _state.postValue(PropertyDetailsState.UserPrivacyTermsSendError(it))
                }
            })
            .disposedBy(compositeDisposable)
    }

    /**
     * Only the counter text is notified, because it is the only getter that depends on the
     * selected position.
     */
    fun setPhotoSelectedPosition(position: Int) {
        this.photoSelectedPosition = position
        notifyPropertyChanged(BR.photoCounterText)
    }

    fun onTextTermClicked(view: View) {
        leadFormListener?.onTextTermClicked()
    }

    fun onPrivacyTextClicked(v: View) {
        leadFormListener?.onPrivacyTextClicked()
    }

    fun shouldShowRentalsScheduler(): Boolean {
        return rentalsSchedulerVisibility
    }

    /**
     * Needs the WhatsApp toggle, a non-empty WhatsApp number, a listing not known to be contacted
     * and the full interface; a null isContacted still passes.
     */
    fun shouldShowExternalAppLeadButton(): Boolean {
        val isActive = remoteConfig.getToggle("ldp_whatsapp_lead_visible")
        val hasWhatsappNumber = !property?.whatsappNumber.isNullOrEmpty()
        return isActive && hasWhatsappNumber && property?.isContacted != true && !isSimplifiedInterface
    }

    /**
     * Login is requested only when the toggle is on and no user is logged in.
     */
    fun shouldRequestLoginForPhoneLead(): Boolean {
        return remoteConfig.getToggle("phone_lead_login_enabled") && !userController.isUserLogged()
    }

    /**
     * Only replaces the reference and sends no change notification; developmentUnitGroupList keeps
     * the value computed from the earlier property.
     */
    fun setProperty(property: Property) {
        this.property = property
    }

    fun setLeadFormListener(leadFormListener: LeadFormListener) {
        this.leadFormListener = leadFormListener
    }

    fun onActionCallButtonClicked(v: View) {
        clickListeners?.onActionCallButtonClicked()
    }

    fun onReportOfferClicked(view: View) {
        clickListeners?.onReportButtonClicked()
    }

    fun onDescriptionDetailsClicked(v: View) {
        clickListeners?.onDetailsDescriptionClicked()
    }

    /**
     * Disposes every Rx subscription added to compositeDisposable; anything added after this point
     * is disposed as soon as it is added.
     */
    fun onCleared() {
        compositeDisposable.dispose()
    }

    /**
     * Fetches on the IO scheduler and delivers on the main thread, so setValue is used. A null
     * listing is ignored, and the held property is not replaced: callers read the result from
     * getPropertyData.
     */
    fun loadPropertyById(propertyId: String) {
        listingInteractor.execute(propertyId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (it != null) {
                    _propertyData.value =
                        ListingPropertyMapper.mapListing(it)
                }
            }, {
                _errorProperty.value = it
            }).also {
                compositeDisposable.add(it)
            }
    }

    fun getPropertyData(): LiveData<Property> = _propertyData

    fun getErrorProperty(): LiveData<Throwable> {
        return _errorProperty
    }

    companion object {
        /**
         * Shares the attribute name with the two-argument overload below; this variant loads only
         * when both the URI and the placeholder are present.
         */
        @BindingAdapter("bind:loadImageView")
        @JvmStatic
        fun loadImageView(imageView: ImageView, imageUri: String?, placeHolder: Drawable?) {
            if (!TextUtils.isEmpty(imageUri) && placeHolder != null) {
                Picasso.get()
                    .load(imageUri)
                    .placeholder(placeHolder)
                    .fit()
                    .into(imageView)
            }
        }

        /**
         * Loads without a placeholder, scaling with centerInside to fit the view; an empty or null
         * URI leaves the view untouched.
         */
        @BindingAdapter("bind:loadImageView")
        @JvmStatic
        fun loadImageView(imageView: ImageView, imageUri: String?) {
            if (TextUtils.isEmpty(imageUri)) {
                return
            }

            Picasso.get()
                .load(imageUri)
                .centerInside()
                .fit()
                .into(imageView)
        }

        @BindingAdapter("bind:loadImageViewCenterInside")
        @JvmStatic
        fun loadImageViewCenterInside(imageView: ImageView, imageUri: String?, placeHolder: Drawable?) {
            if (!TextUtils.isEmpty(imageUri) && placeHolder != null) {
                Picasso.get()
                    .load(imageUri)
                    .placeholder(placeHolder)
                    .centerInside()
                    .fit()
                    .into(imageView)
            }
        }

        /**
         * The float is truncated to whole pixels, so 120.7 becomes 120. The view must already have
         * layout params, and re-assigning them triggers a new layout pass.
         */
        @BindingAdapter("bind:setLayoutHeight")
        @JvmStatic
        fun setLayoutHeight(view: View, height: Float) {
            val layoutParams = view.layoutParams
            layoutParams.height = height.toInt()
            view.layoutParams = layoutParams
        }

        /**
         * The value is treated as dp, converted by Utils.dpToPx and applied to all four sides.
         */
        @BindingAdapter("bind:setPaddingDp")
        @JvmStatic
        fun setPadding(view: View, padding: Int) {
            view.setPadding(
                Utils.dpToPx(view.context, padding).toInt(),
                Utils.dpToPx(view.context, padding).toInt(),
                Utils.dpToPx(view.context, padding).toInt(),
                Utils.dpToPx(view.context, padding).toInt()
            )
        }

        /**
         * Sets the text and ORs in the strike-through flag so the paint flags already on the view
         * are kept.
         */
        @BindingAdapter(value = ["bind:strikeTextView"])
        @JvmStatic
        fun strike(view: TextView, value: String?) {
            view.text = value
            view.paintFlags = view.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        }
    }
}
