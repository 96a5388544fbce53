/*
 * Turns the arguments of each legacy analytics event into a new org.json JSONObject. Every public
 * builder passes key/value pairs to the private json helper, which writes them in order into a
 * fresh object. Builders about a listing also spread in the four identifying pairs that listing
 * produces. The class keeps no state, so one instance can build any number of payloads, and no
 * call shares an object with another.
 */
package com.project.vivareal.legacyAnalytics

import com.project.vivareal.core.common.SystemPreferences
import com.project.vivareal.core.enums.PlaceTypeEnum
import com.project.vivareal.pojos.AgentRating
import com.project.vivareal.pojos.ChatAnswerProperties
import com.project.vivareal.pojos.ChatOpenProperties
import com.project.vivareal.pojos.ChatStartProperties
import com.project.vivareal.pojos.Lead
import com.project.vivareal.pojos.Property
import com.project.vivareal.pojos.PropertyFilter
import com.project.vivareal.pojos.User
import com.project.vivareal.pojos.UserPOI
import org.json.JSONException
import org.json.JSONObject

/**
 * Payloads of the legacy analytics events: each holds the values the event was sent with, under
 * their own names.
 */
class AnalyticsJSONBuilder {

    /**
     * Puts each pair into a new object in argument order, so a later pair with the same key
     * replaces an earlier one. Calling it with no pairs gives the empty object {}.
     */
    private fun json(vararg values: Pair<String, Any?>) = JSONObject().apply {
        // A Map value becomes a nested object, so "data" to mapOf("k" to "v") is written as
        // {"data":{"k":"v"}}. A null value becomes JSONObject.NULL, which keeps the key as an
        // explicit JSON null; a plain null would drop the mapping. Any other value is stored as
        // given.
        values.forEach { (key, value) -> put(key, if (value is Map<*, *>) JSONObject(value) else value ?: JSONObject.NULL) }
    }

    /**
     * Always returns the same four pairs. When property is null, each value is null, so the
     * payload still carries propertyId, businessId, listingType and account, all as JSON null.
     */
    private fun listing(property: Property?): Array<Pair<String, Any?>> = arrayOf(
        "propertyId" to property?.propertyId,
        "businessId" to property?.businessId,
        "listingType" to property?.listingType,
        "account" to property?.account
    )

    /**
     * Several builders take only an origin and produce the single-key object {"origin": origin},
     * or {"origin": null} when no origin is given.
     */
    fun buildAccountScreenJson(origin: String?) = json("origin" to origin)
    fun buildAdvertiseClickedJson(origin: String?) = json("origin" to origin)
    fun buildAgentRatingJson(agentRating: AgentRating?, origin: String?) = json("origin" to origin)
    /**
     * The position is stored as a JSON number, for example {"resultPosition":3,"origin":"search"}.
     */
    fun buildCallsPropertyJson(resultPosition: Int, origin: String?) = json("resultPosition" to resultPosition, "origin" to origin)
    fun buildChatAnsweredJson(properties: ChatAnswerProperties?) = json()
    fun buildChatOpenedJson(properties: ChatOpenProperties?) = json()
    fun buildChatStartedJson(properties: ChatStartProperties?) = json()
    /**
     * Writes the enum constant's name as the category, or JSON null when placeType is null. The
     * four listing keys follow it.
     */
    fun buildClickCategoryJson(placeType: PlaceTypeEnum?, property: Property?) = json("category" to placeType?.name, *listing(property))
    fun buildClickPoiJson(poi: UserPOI?, category: String?, property: Property?) =
        json("poiName" to poi?.name, "category" to category, *listing(property))
    fun buildFavoriteClickJson(property: Property?, user: User?, classType: String?, screen: String?) =
        json("classType" to classType, "screen" to screen, "userId" to user?.id, *listing(property))
    fun buildClicksPublisherJson(origin: String?) = json("origin" to origin)
    /**
     * The integer id goes under the key "poiId".
     */
    fun buildDeleteLocalIdJson(id: Int) = json("poiId" to id)
    fun buildDeleteLocalPoiJson(poi: UserPOI?) = json("poiName" to poi?.name)
    fun buildExitSimilarListingsJson(propertyId: String?, listingType: String?) = json("propertyId" to propertyId, "listingType" to listingType)
    fun buildFacebookEmailChangedJson(changed: Boolean) = json("emailChanged" to changed)
    fun buildFailedSendingLeadJson(error: String?) = json("error" to error)
    fun buildFilterButtonClickedJson(screen: String?, action: String?) = json("screen" to screen, "action" to action)
    fun buildHiddenNotificationJson(notificationId: String?) = json("notificationId" to notificationId)
    fun buildManageAdvertisesClickedJson(origin: String?) = json("origin" to origin)
    /**
     * The comment becomes JSON null when absent, while rating and realRating are always written.
     */
    fun buildNpsRatingJson(rating: Int, isRealRating: Boolean, comment: String?) =
        json("rating" to rating, "realRating" to isRealRating, "comment" to comment)
    fun buildOneClickLeadAlertJson(oneClickLead: Boolean) = json("oneClickLead" to oneClickLead)
    fun buildPropertyLocationMapJson(checked: Boolean) = json("checked" to checked)
    fun buildPaginationJson(page: Int) = json("page" to page)
    /**
     * orEmpty turns a null map into an empty one, so "data" is always a nested object: {"data":{}}
     * rather than a JSON null.
     */
    fun buildPushReceivedJson(data: Map<String, String>?) = json("data" to data.orEmpty())
    fun buildSaveLocalJson(poi: UserPOI?) = json("poiName" to poi?.name)
    fun buildSchedulingAllDayJson(date: String?, origin: String?) = json("date" to date, "origin" to origin)
    fun buildSchedulingButtonClickedJson(date: String?, origin: String?) = json("date" to date, "origin" to origin)
    fun buildSchedulingNextClickedJson(date: String?, origin: String?) = json("date" to date, "origin" to origin)
    /**
     * Only the lead's type is written, under "leadType", and it is JSON null when lead is null.
     */
    fun buildSchedulingSendClickedJson(date: String?, period: String?, lead: Lead?, propertyId: String?, origin: String?, messageOrigin: String?) =
        json("date" to date, "period" to period, "leadType" to lead?.type, "propertyId" to propertyId, "origin" to origin, "messageOrigin" to messageOrigin)
    fun buildSchedulingDaySelectedJson(date: String?, period: String?, origin: String?) = json("date" to date, "period" to period, "origin" to origin)
    /**
     * All six numbers are written as JSON numbers under their own keys. The interest rate is
     * stored under the key "rate".
     */
    fun buildMortgageClickedJson(form: String?, fromScreen: String?, value: Int, downPayment: Int, mortgage: Int, age: Int, interestRate: Float, income: Int) =
        json("form" to form, "fromScreen" to fromScreen, "value" to value, "downPayment" to downPayment, "mortgage" to mortgage,
            "age" to age, "rate" to interestRate.toDouble(), "income" to income)
    fun buildReportOfferJson(propertyId: String?, advertiserId: String?, hasComment: Boolean, comment: String?, issue: String?) =
        json("propertyId" to propertyId, "advertiserId" to advertiserId, "hasComment" to hasComment, "comment" to comment, "issue" to issue)
    fun buildSettingsUpdatedJson(user: User?) = json("userId" to user?.id)
    fun buildSimilarListingDialogJson(doesLike: Boolean, entity: String?) = json("like" to doesLike, "entity" to entity)
    fun buildSwipesNextPropertyJson(property: Property?) = json(*listing(property))
    fun buildVisualizationModeJson(mode: String?) = json("mode" to mode)
    fun buildTinderDialogueLikeJson(doesLike: Boolean) = json("like" to doesLike)
    /**
     * leadCount is read from preferences when the payload is built, so it reflects the count at
     * that moment.
     */
    fun buildTinderPropertyDislikedJson(property: Property?, disliked: String?, totalTime: Int, frequentlyForm: String?,
                                        frequentlyFurnished: String?, isTest: Boolean, preferences: SystemPreferences, origin: String?) =
        json("disliked" to disliked, "totalTime" to totalTime, "frequentlyForm" to frequentlyForm, "frequentlyFurnished" to frequentlyFurnished,
            "test" to isTest, "leadCount" to preferences.leadCount, "origin" to origin, *listing(property))
    fun buildUndoLeadSendingJson(leadState: String?) = json("leadState" to leadState)
    /**
     * The unit type ids are joined with commas, so ids 1 and 2 become "1,2". A null filter or a
     * null id list gives JSON null. searchOrigin is nested like data in buildPushReceivedJson:
     * null becomes {}.
     */
    fun buildFilterAppliedJson(filter: PropertyFilter?, unitClassification: String?, orderBy: String?, searchOrigin: Map<String, String>?, suggestionPosition: Int) =
        json("businessId" to filter?.businessId, "unitTypes" to filter?.unityTypeIds?.joinToString(","), "unitClassification" to unitClassification,
            "orderBy" to orderBy, "searchOrigin" to searchOrigin.orEmpty(), "suggestionPosition" to suggestionPosition)
    fun buildFilterClearedJson(origin: String?, action: String?) = json("origin" to origin, "action" to action)
    fun buildLeadRetryJson() = json()
    fun buildMapPropertyPopupJson(property: Property?) = json(*listing(property))
    fun buildRateTheAppJson() = json()
    fun buildPropertyMapClickJson(property: Property?) = json(*listing(property))
    fun buildRequestMoreInfoJson(origin: String?, leadState: String?) = json("origin" to origin, "leadState" to leadState)
    fun buildSearchBarJson(origin: String?) = json("origin" to origin)
    fun buildShowMoreInDetailsJson(property: Property?) = json(*listing(property))
    /**
     * Both userId and provider come from the same user and are JSON null when user is null.
     */
    fun buildCreatesAccountJson(user: User?, origin: String?) = json("userId" to user?.id, "provider" to user?.provider, "origin" to origin)
    fun buildDiscoverOpenedJson() = json()
    fun buildDevelopmentUnitsJson(property: Property?, position: Int) = json("position" to position, *listing(property))
    fun buildFullScreenGalleryJson(property: Property?) = json(*listing(property))
    fun buildSavedPropertyListJson() = json()
    /**
     * Several parameters are stored under different keys: descComp under "deeplink", and utmcsr,
     * utmcmd and utmccn under utmSource, utmMedium and utmCampaign. A null attributes map becomes
     * the nested object {}.
     */
    fun buildOpensAppJson(type: String?, descComp: String?, utmcsr: String?, utmcmd: String?, utmccn: String?, timesLaunched: Int, attributes: Map<String, String>?) =
        json("type" to type, "deeplink" to descComp, "utmSource" to utmcsr, "utmMedium" to utmcmd, "utmCampaign" to utmccn,
            "timesLaunched" to timesLaunched, "attributes" to attributes.orEmpty())

    /**
     * Declares JSONException as a checked exception for Java callers. Unlike the other builders,
     * property is non-null here, so the four listing keys hold its actual values. leadCount is
     * read from preferences at call time.
     */
    @Throws(JSONException::class)
    fun buildLeadFromPropertyJson(property: Property, screen: String?, phoneCall: String?, transactionId: String?, leadType: String?,
                                  similarListing: Boolean, source: String?, preferences: SystemPreferences,
                                  scheduling: Boolean, leadId: String?) =
        json("screen" to screen, "phoneCall" to phoneCall, "transactionId" to transactionId, "leadType" to leadType,
            "similarListing" to similarListing, "source" to source, "leadCount" to preferences.leadCount,
            "scheduling" to scheduling, "leadId" to leadId, *listing(property))

    /**
     * Writes place, origin and channel, then the four listing keys. Any of them is JSON null when
     * its argument is null.
     */
    fun buildShareJson(place: String?, origin: String?, property: Property?, channel: String?) =
        json("place" to place, "origin" to origin, "channel" to channel, *listing(property))
    /**
     * Returns a new empty object {} on every call.
     */
    fun buildForgotPasswordJson() = json()
}
