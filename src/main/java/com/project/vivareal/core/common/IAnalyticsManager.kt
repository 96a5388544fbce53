/*
 * Declares the analytics contract through which screens report user actions such as filtering,
 * leads, scheduling, chat, favorites, POIs, NPS and ratings, without depending on any particular
 * tracker. Nearly every member takes nullable arguments and returns nothing, so callers fire an
 * event and move on, and an implementation must tolerate missing users, properties and screen
 * names. The few members with non-null parameters move null handling onto the caller. getCuid is
 * the only member that hands a value back, and setUserId and removeGlobalTraits suggest that
 * implementations keep identity or trait state across calls.
 */
package com.project.vivareal.core.common

import android.content.Context
import com.project.vivareal.core.analytics.enums.ScreenOption
import com.project.vivareal.core.enums.PlaceTypeEnum
import com.project.vivareal.pojos.AgentRating
import com.project.vivareal.pojos.ChatAnswerProperties
import com.project.vivareal.pojos.ChatOpenProperties
import com.project.vivareal.pojos.ChatStartProperties
import com.project.vivareal.pojos.Lead
import com.project.vivareal.pojos.Property
import com.project.vivareal.pojos.PropertyCount
import com.project.vivareal.pojos.PropertyFilter
import com.project.vivareal.pojos.User
import com.project.vivareal.pojos.UserPOI
import java.util.Calendar
import org.json.JSONObject

interface IAnalyticsManager {
    fun openNotification()
    fun rateTheApp(screenSource: String?)
    fun dontRateTheApp()
    fun userClicksOnAvalieApp(user: User?)
    /**
     * position and impressionList tell apart impressions of the same property shown at different
     * slots or in different lists.
     */
    fun addPropertyEEImpression(property: Property?, position: Int, impressionList: String?)
    fun filterButtonClicked(screenSource: String?, buttonSource: String?)
    /**
     * sorting carries sort options as string pairs, and numberOfLocations is a plain count, so
     * zero is a valid value when no location is selected.
     */
    fun userAppliesFilter(filter: PropertyFilter?, screenSource: String?, buttonSource: String?, sorting: Map<String, String>?, numberOfLocations: Int, screen: String?)
    fun userOpenDiscoverList(user: User?)
    fun userOpenDiscoverSimilar(user: User?)
    fun userOpenSavedPropertyList(user: User?)
    fun userOpenContactedPropertyList()
    fun userClicksOnShowMoreInDetails(property: Property?)
    fun userClicksOnRequestMoreInfo(screenSource: String?)
    fun userSubmitsForgotPassword()
    fun userOpenFullScreenGallery(property: Property?)
    fun similarPropertiesSendLead(event: String?)
    fun userClicksMapPropertyPopup(property: Property?)
    fun userClicksOnPropertyMap(property: Property?)
    fun swipesNextProperty(property: Property?)
    fun schedulingDaySelected(date: Calendar?, screenSource: String?, buttonSource: String?)
    fun schedulingButtonNextClicked(screenSource: String?, buttonSource: String?)
    fun switchResultsVisualizationMode(mode: String?)
    /**
     * date and hour arrive separately, so the scheduled moment is split across a Calendar and a
     * string and an implementation must combine them itself.
     */
    fun schedulingButtonSendClicked(date: Calendar?, hour: String?, lead: Lead?, note: String?, screenSource: String?, buttonSource: String?)
    fun userClicksOnSearchBar(screenSource: String?)
    fun userUpdateDeclinedClicked(user: User?)
    fun userUpdateAcceptedClicked(user: User?)
    fun undoLeadSending()
    fun schedulingAvailableAllDay(screenSource: String?, buttonSource: String?)
    fun similarListingDialog(option: Boolean, abVariation: String?, screen: String?)
    fun exitSimilarListings(screenSource: String?, buttonSource: String?, screenName: String?)
    fun userClicksLeadRetry()
    fun advertiseClicked(screenSource: String?)
    fun schedulingButtonClicked(screenSource: String?, buttonSource: String?)
    fun failedSendingLead(reason: String?, screenSource: String?)
    fun paginationApplied(page: Int)
    /**
     * Both the map and its keys are nullable, so an implementation walking the filter entries has
     * to expect a null key as well as an absent map.
     */
    fun sendResult(filter: Map<String?, String>?, propertyCount: PropertyCount?)
    fun openPropertyLocationMap(clickedOnMainActivity: Boolean)
    fun userClicksClearInFilter(screenSource: String?, buttonSource: String?)
    /**
     * Unlike most members, both arguments are non-null, so callers must supply an event type and
     * at least an empty map.
     */
    fun sendInAppMessaging(eventType: String, messageData: Map<String, String>)
    fun setUserId(userId: String?)
    /**
     * The only member with a return type, so callers read the identifier it produces; a null
     * context is allowed, and the result may itself be null.
     */
    fun getCuid(context: Context?): String?
    fun callsProperty(clickedOnMainActivity: Int, transactionId: String?)
    /**
     * Every parameter is non-null, unlike most events here, so the caller must resolve the
     * property, screen, lead and all text fields before reporting a sent lead.
     */
    fun userSendsLeadFromProperty(property: Property,
                                  screenSource: ScreenOption,
                                  phoneCall: String,
                                  transactionId: String,
                                  leadType: String,
                                  existsSimilarListing: Boolean,
                                  source: String,
                                  isSchedulingLead: Boolean,
                                  siteSelected: String,
                                  lead: Lead)
    fun userCreatesAccount(user: User?, screenSource: String?)
    fun loginSuccess()
    fun loginGoogleSuccess()
    fun userUpdateDialogDisplayed(user: User?)

    /**
     * Money amounts are whole Ints while interestRate is a Float, so fractional rates survive but
     * fractional currency values are truncated before they reach this call.
     */
    fun sendMortgageClicked(propertyId: String?, salePrice: Int, downPayment: Int, firstInstallment: Int, lastInstallment: Int, interestRate: Float, loanTerm: Int)
    fun sendReportOffer(propertyId: String?, advertiserId: String?, hasComment: Boolean, comment: String?, issue: String)
    fun sendAdvertiseButtonClicked(user: User?)
    fun sendAdvertisePhoneClicked(user: User?)
    fun userSendsShare(screenName: String?, source: String?, property: Property?)
    fun settingsOpened()
    fun manageAdvertisesClicked(screenName: String?)
    fun userOpenFullScreenDevelopmentUnits(property: Property?, position: Int)
    fun accountScreenOpened(source: String?)
    /**
     * deeplinkParameters is optional and separate from deeplink, so an implementation can report
     * the raw link and its parsed parameters independently.
     */
    fun userOpensApp(appCode: String?, origin: String?, deeplink: String?, moment: String?, stack: String?, deeplinkParameters: Map<String, String>?)
    fun showInstallBanner(source: String?)
    fun chatListViewed(user: User?)
    fun chatOpened(openProperties: ChatOpenProperties?, user: User?)
    fun chatStarted(startProperties: ChatStartProperties?, user: User?)
    fun chatAnswered(answerProperties: ChatAnswerProperties?, user: User?)
    fun settingsUpdated(user: User?)


    /* Promotion */
    fun clickPromotionBanner()

    fun accountTabClicked()
    fun advertiseTabClicked()
    fun discoverTabClicked()
    fun favoriteTabClicked()
    fun rankingTabClicked()

    /* POI */
    fun clickPOI(userPOI: UserPOI?, screenName: String?, property: Property?)
    fun clickCategory(type: PlaceTypeEnum?, property: Property?)

    /* Saving POI */
    fun saveLocal(poi: UserPOI?)
    /**
     * This overload removes a saved place given its object; the Int overload below does the same
     * when the caller only holds an identifier.
     */
    fun deleteLocal(poi: UserPOI?)
    fun deleteLocal(id: Int)

    /* Save properties */
    fun clicksFavorite(property: Property?, user: User?,
                       screen: String?, isSaved: String?)
    fun clicksPublisher(screenName: String?, property: Property?)

    /* One Click Lead */
    fun oneClickLeadAlertAccepted(checked: Boolean)

    fun agentRatingGivenUp()

    /* Agent Rating */
    fun agentRating(rating: AgentRating?, screenName: String?)

    @Suppress("UNUSED")
    fun schedulerEventLegacy(name: String, properties: JSONObject, user: User?)

    /* NPS */
    fun hiddenNotification(screenName: String?)
    /**
     * npsRating is a bare Int with no declared range, so any bounds checking is left to callers or
     * implementations.
     */
    fun npsRating(npsRating: Int, recentSchedule: Boolean, sourceScreen: String?)
    fun npsDismiss()
    /**
     * isLastProperty and leadId let a dislike event be tied to the end of the swipe list and to a
     * lead already sent.
     */
    fun tinderTestPropertyDisliked(property: Property?, phoneCall: String?, numberOfPhotos: Int, relatedList: String?,
                                           transactionId: String?, isLastProperty: Boolean, screenName: String?,
                                          leadId: String?)

    /**
     * Tinder Test
     */
    fun tinderTestDialogueLike(hasCanceled: Boolean, screenName: String?)

    /**
     * permission tracking
     */
    fun trackPermission(permissionName: String, granted: Boolean)

    /**
     * Facebook login
     */
    fun facebookEmailChanged(hasChanged: Boolean)

    /**
     * In App Messaging
     */
    fun pushReceived(messageData: Map<String?, String>?)


    /*
    Global traits
     */
    fun removeGlobalTraits(traitKey: String?)
}
