/*
 * Collects app analytics events through one shared path: each public tracking method asks
 * AnalyticsJSONBuilder for an event JSON and passes it to the private sendEvent overloads. Those
 * overloads add the web id, user, property, instant-app and uid fields, then write the event name
 * and JSON to the error handler log. Chat events also go to ClickstreamManager. Some calls bypass
 * sendEvent: lead submissions go to Adjust and its Criteo bridge, permission results go to
 * Firebase Analytics, search counts are added to a Firestore collection, and map clicks can lead
 * to a showcase click event. Dependencies are resolved lazily through Koin, and JSON errors are
 * caught in each public method.
 */
package com.project.vivareal.legacyAnalytics;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.format.DateUtils;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.criteo.AdjustCriteo;
import com.adjust.sdk.criteo.CriteoProduct;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.gson.Gson;
import com.jalderex.core.domain.interactor.common.GetCUIDInteractor;
import com.project.vivareal.analytics.Analytics;
import com.project.vivareal.core.analytics.enums.ScreenOption;
import com.project.vivareal.core.common.Constants;
import com.project.vivareal.core.common.ErrorHandler;
import com.project.vivareal.core.common.IAnalyticsManager;
import com.project.vivareal.core.common.JSONHelper;
import com.project.vivareal.core.common.SystemLog;
import com.project.vivareal.core.common.SystemPreferences;
import com.project.vivareal.core.controllers.UserController;
import com.project.vivareal.core.enums.ClickStreamEventType;
import com.project.vivareal.core.enums.PlaceTypeEnum;
import com.project.vivareal.core.ext.analytics.ShowcaseExtKt;
import com.project.vivareal.legacyAnalytics.clickstream.ClickstreamManager;
import com.project.vivareal.pojos.AgentRating;
import com.project.vivareal.pojos.ChatAnswerProperties;
import com.project.vivareal.pojos.ChatOpenProperties;
import com.project.vivareal.pojos.ChatStartProperties;
import com.project.vivareal.pojos.Lead;
import com.project.vivareal.pojos.Pagination;
import com.project.vivareal.pojos.Property;
import com.project.vivareal.pojos.PropertyCount;
import com.project.vivareal.pojos.PropertyFilter;
import com.project.vivareal.pojos.User;
import com.project.vivareal.pojos.UserPOI;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Lazy;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONException;
import org.json.JSONObject;

import static org.koin.java.KoinJavaComponent.inject;

public class AnalyticsManager implements IAnalyticsManager {

    /**
     * Bundle keys and the event name used only by trackPermission when it logs to Firebase
     * Analytics.
     */
    private static final String PERMISSION_EVENT = "permissionEvent";
    private static final String PERMISSION_GRANTED = "isPermissionGranted";
    private static final String PERMISSION_NAME = "permissionName";
    private static final String TAG = "AnalyticsManager";

    /**
     * Koin lazies held statically, so the binding is resolved on first getValue() and then shared
     * by getInstance and sendEEProductActionClick across all instances.
     */
    private static Lazy<IAnalyticsManager> analyticsManagerLazy = inject(IAnalyticsManager.class);
    private static Lazy<Analytics> analytics = inject(Analytics.class);

    /**
     * The builder makes each event's base JSON. Its result is later changed in place by the
     * add*Attribute helpers, so a builder output must not be reused between two events.
     */
    private AnalyticsJSONBuilder mJSONBuilder;
    private ClickstreamManager mClickstreamManager;
    /**
     * Global traits keyed by name. A later addGlobalTraits with the same key replaces the earlier
     * value, and the constructor seeds the "uid" entry with an empty string.
     */
    private Map<String, String> mMapTraits = new HashMap<>();
    private Context mContext;
    /**
     * Copied into every event as the "instantApp" flag by addInstantAppsAttribute.
     */
    private boolean isInstantApps;
    /**
     * Instance-level Koin lazies. Each one resolves only when a method first calls getValue(), so
     * building this object does not need the preferences, user controller or CUID interactor to be
     * ready.
     */
    private Lazy<SystemPreferences> systemPreferencesLazy = inject(SystemPreferences.class);
    private Lazy<Gson> gsonLazy = inject(Gson.class);
    private Lazy<UserController> userControllerLazy = inject(UserController.class);
    private Lazy<ErrorHandler> errorHandler = inject(ErrorHandler.class);
    private Lazy<GetCUIDInteractor> getCUIDInteractorLazy = inject(GetCUIDInteractor.class);

    /**
     * The context must stay usable after construction, because getDaysSinceInstallation and
     * trackPermission read mContext on later calls.
     */
    public AnalyticsManager(Context context, boolean isInstantApps) {
        this.isInstantApps = isInstantApps;
        mClickstreamManager = new ClickstreamManager(context);
        mJSONBuilder = new AnalyticsJSONBuilder();
        mContext = context;
        // Makes sure the "uid" trait exists from the start, holding an empty string until a real
        // id is set.
        setUserId("");
    }

    /**
     * JSONObject.put only throws for invalid values, and a boolean is never one. The catch sends
     * any failure to the error handler instead of breaking the event.
     */
    private void addInstantAppsAttribute(JSONObject eventJson) {
        try {
            eventJson.put("instantApp", isInstantApps);
        } catch (Exception e) {
            errorHandler.getValue().log("E/" + this.getClass().getSimpleName() + ": Exception adding instantApp info to analytics event " + "addInstantAppsAttribute()");
            errorHandler.getValue().recordException(e);
        }
    }

    /**
     * A null property adds nothing, which is how the five-argument sendEvent overload (it passes
     * null) leaves "propertyId" out.
     */
    private void addPropertyAttributes(JSONObject eventJson, Property property) {
        if (property != null) {
            try {
                eventJson.put("propertyId", property.getPropertyId());
            } catch (Exception e) {
                errorHandler.getValue().log("E/" + this.getClass().getSimpleName() + ": Exception adding property info to analytics event " + "addPropertyAttributes()");
                errorHandler.getValue().recordException(e);
            }
        }
    }

    /**
     * Adds "user_id" only for a non-null user passed in by the caller, then "daysSinceInstall"
     * unless the install time could not be read. A JSON error is printed and the event carries on
     * without these fields.
     */
    private void addUserAttributes(JSONObject eventJson, User user) {
        try {
            if (user != null) {
                eventJson.put("user_id", user.getId());
            }

            // A result of -1 marks a failed package lookup, so the field is skipped rather than
            // sent as a negative day count.
            final long daysSinceInstallation = getDaysSinceInstallation(mContext);
            if (daysSinceInstallation != -1) {
                eventJson.put("daysSinceInstall", daysSinceInstallation);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike addUserAttributes, this reads the current user from UserController instead of a
     * caller argument. It writes an empty string when there is no user or id, so "uid" is present
     * on every event that gets this far.
     */
    private void addUserIdAttribute(JSONObject eventJson) throws JSONException {
        User user = userControllerLazy.getValue().getUser();

        eventJson.put("uid", (user != null && user.getId() != null) ? user.getId() : "");
    }

    /**
     * Only a non-empty web id is written, so events from devices without one have no "webid" key
     * at all.
     */
    private void addWebIdAttribute(JSONObject eventJson) throws JSONException {
        String webId = systemPreferencesLazy.getValue().getWebId();
        if (!webId.isEmpty()) {
            eventJson.put("webid", webId);
        }
    }

    /**
     * Gets whole days since first install by integer division of elapsed milliseconds by one day.
     * For example, 36 hours elapsed gives 1, and 23 hours gives 0.
     */
    private static long getDaysSinceInstallation(Context ctx) {
        try {
            final PackageInfo packageInfo = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
            final long firstInstallTime = packageInfo.firstInstallTime;
            return (System.currentTimeMillis() - firstInstallTime) / DateUtils.DAY_IN_MILLIS;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Reached only when the package manager cannot find this app's own package. Callers treat
        // -1 as "unknown".
        return -1;
    }

    /**
     * Returns whatever IAnalyticsManager Koin binds, not necessarily the object this method is
     * called from.
     */
    public static IAnalyticsManager getInstance() {
        return analyticsManagerLazy.getValue();
    }

    @Override
    public void accountScreenOpened(String origin) {
        try {
            // Every public tracker follows this pattern: build the JSON, call sendEvent, and on
            // JSONException log the message under TAG instead of throwing to the UI caller.
            sendEvent("Account Screen", mJSONBuilder.buildAccountScreenJson(origin), null, "accountScreen", ClickStreamEventType.PAGEVIEW);
        } catch (JSONException e) {
            SystemLog.showLog(TAG, e.getMessage());
        }
    }

    @Override
    public void accountTabClicked() {

    }

    /**
     * A duplicate key overwrites the previous value.
     */
    public void addGlobalTraits(String key, String value) {
        mMapTraits.put(key, value);
    }

    @Override
    public void addPropertyEEImpression(Property property, int position, String origin) {
    }

    @Override
    public void advertiseClicked(String origin) {
        try {
            sendEvent("Advertise Button Clicked", mJSONBuilder.buildAdvertiseClickedJson(origin), null, origin, ClickStreamEventType.CLICK);
        } catch (JSONException e) {
            SystemLog.showLog(TAG, e.getMessage());
        }
    }

    @Override
    public void advertiseTabClicked() {

    }

    @Override
    public void agentRating(AgentRating agentRating, String origin) {
        try {
            // The rating JSON comes from the builder. The user argument is null, so no "user_id"
            // is added here, though "uid" is still filled from UserController.
            sendEvent("Rate Publisher", mJSONBuilder.buildAgentRatingJson(agentRating, origin), null, "listScreen", ClickStreamEventType.CLICK);
        } catch (JSONException e) {
            SystemLog.showLog(TAG, e.getMessage());
        }
    }

    @Override
    public void agentRatingGivenUp() {
        try {
            // Events with no builder fields start from an empty JSONObject, which sendEvent then
            // fills with the shared attributes.
            sendEvent("Rate Publisher Given Up", new JSONObject(), null, "listScreen", ClickStreamEventType.CLICK);
        } catch (JSONException e) {
            SystemLog.showLog(TAG, e.getMessage());
        }
    }

    @Override
    public void callsProperty(int result_position, String origin) {
        try {
            sendEvent("Calls Property", mJSONBuilder.buildCallsPropertyJson(result_position, origin), null, origin, ClickStreamEventType.CLICK);
        } catch (JSONException e) {
            SystemLog.showLog(TAG, e.getMessage());
        }
    }

    @Override
    public void chatAnswered(ChatAnswerProperties chatAnswerProperties, User user) {
        try {
            // The clickstream call comes after sendEvent, so a JSONException while enriching the
            // event skips the clickstream tracking as well.
            sendEvent("ChatAnswered", mJSONBuilder.buildChatAnsweredJson(chatAnswerProperties), user, "CHAT PAGE", ClickStreamEventType.CLICK);
            mClickstreamManager.trackChatAnswered(chatAnswerProperties);
        } catch (JSONException e) {
            SystemLog.showLog(TAG, e.getMessage());
        }
    }

    @Override
    public void chatListViewed(User user) {
        try {
            // The empty JSON is enriched by sendEvent before the clickstream manager records the
            // list view. Both steps run only if the first one succeeds.
            sendEvent("MessagesRendered", new JSONObject(), user, "propertyDetailScreen", ClickStreamEventType.CLICK);
            mClickstreamManager.trackChatListViewed();
        } catch (JSONException e) {
            SystemLog.showLog(TAG, e.getMessage());
        }
    }

    @Override
    public void chatOpened(ChatOpenProperties chatOpenProperties, User user) {
        try {
            sendEvent("ChatRendered", mJSONBuilder.buildChatOpenedJson(chatOpenProperties), user, "MESSAGES PAGE", ClickStreamEventType.PAGEVIEW);
            mClickstreamManager.trackChatOpened(chatOpenProperties);
        } catch (JSONException e) {
            SystemLog.showLog(TAG, e.getMessage());
        }
    }

    @Override
    public void chatStarted(ChatStartProperties chatStartProperties, User user) {
        try {
            sendEvent("ChatFunnelClicked", mJSONBuilder.buildChatStartedJson(chatStartProperties), user, "propertyDetailScreen", ClickStreamEventType.CLICK);
            mClickstreamManager.trackChatStarted(chatStartProperties);
        } catch (JSONException e) {
            SystemLog.showLog(TAG, e.getMessage());
        }
    }

    @Override
    public void clickCategory(PlaceTypeEnum placeTypeEnum, Property property) {
        try {
            // The current user and the property go to the six-argument sendEvent, so this event
            // gets "user_id" and "propertyId" along with the category data from the builder.
            sendEvent("Click on Category", mJSONBuilder.buildClickCategoryJson(placeTypeEnum, property), userControllerLazy.getValue().getUser(), property, "propertyDetailScreen", ClickStreamEventType.CLICK);
        } catch (JSONException e) {
            SystemLog.showLog(TAG, e.getMessage());
        }
    }

    @Override
    public void clickPOI(UserPOI uPoi, String category, Property property) {
        try {
            sendEvent("Click on POI", mJSONBuilder.buildClickPoiJson(uPoi, category, property), userControllerLazy.getValue().getUser(), property, "propertyDetailScreen", ClickStreamEventType.CLICK);
        } catch (JSONException e) {
            SystemLog.showLog(TAG, e.getMessage());
        }
    }

    @Override
    public void clickPromotionBanner() {
        try {
            sendEvent("Click on Promotion Banner", new JSONObject(), userControllerLazy.getValue().getUser(), null, "listScreen", ClickStreamEventType.CLICK);
        } catch (JSONException e) {
            SystemLog.showLog(TAG, e.getMessage());
        }
    }

    @Override
    public void clicksFavorite(Property property, User user, String classType, String screenEnum) {
        try {
            // The user goes only to the builder. sendEvent gets null, so "user_id" comes from the
            // builder output, if anywhere, while "propertyId" is added from the property.
            sendEvent("Favorite Button Click", mJSONBuilder.buildFavoriteClickJson(property, user, classType, screenEnum), null, property, screenEnum, ClickStreamEventType.CLICK);
        } catch (JSONException e) {
            SystemLog.showLog(TAG, e.getMessage());
        }
    }

    @Override
    public void clicksPublisher(String origin, Property property) {
        try {
            sendEvent("Clicks Publisher", mJSONBuilder.buildClicksPublisherJson(origin), userControllerLazy.getValue().getUser(), property, "propertyDetailScreen", ClickStreamEventType.CLICK);
        } catch (JSONException e) {
            SystemLog.showLog(TAG, e.getMessage());
        }
    }

    @Override
    public void deleteLocal(int id) {
        try {
            // The numeric-id overload passes no user, while the UserPOI overload below passes the
            // current user. The two "DeleteLocal" events therefore differ in whether "user_id" is
            // present.
            sendEvent("DeleteLocal", mJSONBuilder.buildDeleteLocalIdJson(id), null, "propertyDetailScreen", ClickStreamEventType.CLICK);
        } catch (JSONException e) {
            SystemLog.showLog(TAG, e.getMessage());
        }
    }

    @Override
    public void deleteLocal(UserPOI uPoi) {
        try {
            sendEvent("DeleteLocal", mJSONBuilder.buildDeleteLocalPoiJson(uPoi), userControllerLazy.getValue().getUser(), "propertyDetailScreen", ClickStreamEventType.CLICK);
        } catch (JSONException e) {
            SystemLog.showLog(TAG, e.getMessage());
        }
    }

    @Override
    public void discoverTabClicked() {

    }

    @Override
    public void dontRateTheApp() {
        try {
            sendEvent("Don't Rate the App", new JSONObject(), null, "listScreen", ClickStreamEventType.CLICK);
        } catch (JSONException e) {
            SystemLog.showLog(TAG, e.getMessage());
        }
    }

    @Override
    public void exitSimilarListings(String propertyId, String listingType, String origin) {
        try {
            // The caller's origin is passed as the sendEvent origin, while the builder gets only
            // the id and listing type.
            sendEvent("Exit similar listings", mJSONBuilder.buildExitSimilarListingsJson(propertyId, listingType), null, origin, ClickStreamEventType.CLICK);
        } catch (JSONException e) {
            SystemLog.showLog(TAG, e.getMessage());
        }
    }

    @Override
    public void facebookEmailChanged(boolean emailHasBeenChanged) {
        try {
            sendEvent("Facebook E-mail Changed", mJSONBuilder.buildFacebookEmailChangedJson(emailHasBeenChanged), null, "facebookChangeEmailScreen", ClickStreamEventType.CLICK);
        } catch (JSONException e) {
            SystemLog.showLog(TAG, e.getMessage());
        }
    }

    @Override
    public void failedSendingLead(String error, String origin) {
        try {
            sendEvent("Failed Sending Lead", mJSONBuilder.buildFailedSendingLeadJson(error), null, origin, ClickStreamEventType.OTHER);
        } catch (JSONException e) {
            SystemLog.showLog(TAG, e.getMessage());
        }
    }

    @Override
    public void favoriteTabClicked() {

    }

    @Override
    public void filterButtonClicked(String enumScreen, String action) {
        try {
            sendEvent("Filter Button Clicked", mJSONBuilder.buildFilterButtonClickedJson(enumScreen, action), null, enumScreen, ClickStreamEventType.CLICK);
        } catch (JSONException e) {
            SystemLog.showLog(TAG, e.getMessage());
        }
    }

    @Override
    public String getCuid(Context appFinanceContext) {
        // The CUID comes entirely from the injected interactor's execute().
        return getCUIDInteractorLazy.getValue().execute();
    }

    @Override
    public void hiddenNotification(String idNotification) {
        try {
            sendEvent("Hidden Notification", mJSONBuilder.buildHiddenNotificationJson(idNotification), null, "notification", ClickStreamEventType.OTHER);
        } catch (JSONException e) {
            SystemLog.showLog(TAG, e.getMessage());
        }
    }

    @Override
    public void loginGoogleSuccess() {
        try {
            sendEvent("Login Google", new JSONObject(), null, "loginScreen", ClickStreamEventType.CLICK);
        } catch (JSONException e) {
            SystemLog.showLog(TAG, e.getMessage());
        }
    }

    @Override
    public void loginSuccess() {
        try {
            sendEvent("Login E-mail", new JSONObject(), null, "loginScreen", ClickStreamEventType.CLICK);
        } catch (JSONException e) {
            SystemLog.showLog(TAG, e.getMessage());
        }
    }

    @Override
    public void manageAdvertisesClicked(String origin) {
        try {
            sendEvent("Manage Advertises Button Clicked", mJSONBuilder.buildManageAdvertisesClickedJson(origin), null, origin, ClickStreamEventType.CLICK);
        } catch (JSONException e) {
            SystemLog.showLog(TAG, e.getMessage());
        }
    }

    @Override
    public void npsDismiss() {
        try {
            sendEvent("NPS Dismiss", new JSONObject(), null, "listScreen", ClickStreamEventType.CLICK);
        } catch (JSONException e) {
            SystemLog.showLog(TAG, e.getMessage());
        }
    }

    @Override
    public void npsRating(int rating, boolean isRealRating, String comment) {
        try {
            sendEvent("NPS Rating", mJSONBuilder.buildNpsRatingJson(rating, isRealRating, comment), null, "listScreen", ClickStreamEventType.CLICK);
        } catch (JSONException e) {
            SystemLog.showLog(TAG, e.getMessage());
        }
    }

    @Override
    public void oneClickLeadAlertAccepted(boolean oneClickLead) {
        try {
            // On a JSON error this path prints the stack trace instead of using SystemLog, so the
            // failure appears only in standard error output.
            sendEvent("One-click lead alert Accepted", mJSONBuilder.buildOneClickLeadAlertJson(oneClickLead), null, "oneClick", ClickStreamEventType.CLICK);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void openNotification() {

    }

    @Override
    public void openPropertyLocationMap(boolean isChecked) {
        try {
            sendEvent("Open Property Location Map", mJSONBuilder.buildPropertyLocationMapJson(isChecked), null, "propertyDetailScreen", ClickStreamEventType.CLICK);
        } catch (JSONException e) {
            SystemLog.showLog(TAG, e.getMessage());
        }
    }

    @Override
    public void paginationApplied(int page) {
        try {
            // The page number is placed in the JSON by the builder, and the event is tagged as a
            // scroll.
            sendEvent("Pagination Applied", mJSONBuilder.buildPaginationJson(page), null, "listScreen", ClickStreamEventType.SCROLL);
        } catch (JSONException e) {
            SystemLog.showLog(TAG, e.getMessage());
        }
    }

    @Override
    public void pushReceived(Map<String, String> data) {
        try {
            // The push payload map goes to the builder, and the current user is attached so
            // "user_id" is added when someone is logged in.
            sendEvent("Push Received", mJSONBuilder.buildPushReceivedJson(data), userControllerLazy.getValue().getUser(), "notification", ClickStreamEventType.OTHER);
        } catch (JSONException e) {
            SystemLog.showLog(TAG, e.getMessage());
        }
    }

    @Override
    public void rankingTabClicked() {

    }

    @Override
    public void rateTheApp(String origin) {
        try {
            sendEvent("Rate The App", new JSONObject(), null, origin, ClickStreamEventType.CLICK);
        } catch (JSONException e) {
            SystemLog.showLog(TAG, e.getMessage());
        }
    }

    @Override
    public void removeGlobalTraits(String key) {
        // Removing a key that is not present does nothing.
        mMapTraits.remove(key);
    }

    @Override
    public void saveLocal(UserPOI uPoi) {
        try {
            sendEvent("SaveLocal", mJSONBuilder.buildSaveLocalJson(uPoi), userControllerLazy.getValue().getUser(), "propertyDetailScreen", ClickStreamEventType.CLICK);
        } catch (JSONException e) {
            SystemLog.showLog(TAG, e.getMessage());
        }
    }

    @Override
    public void schedulerEventLegacy(@NotNull String eventName, @NotNull JSONObject jsonEvent, @Nullable User user) {
        try {
            // Sends a JSON built by the caller under the caller's event name. The shared
            // attributes are added in place, so the caller's jsonEvent object is changed by this
            // call.
            sendEvent(eventName, jsonEvent, user, "CHAT PAGE", ClickStreamEventType.CLICK);
        } catch (JSONException e) {
            SystemLog.showLog(TAG, e.getMessage());
        }
    }

    @Override
    public void schedulingAvailableAllDay(String date, String origin) {
        try {
            sendEvent("Schedule Clicked All Day", mJSONBuilder.buildSchedulingAllDayJson(date, origin), null, date, ClickStreamEventType.CLICK);
        } catch (JSONException e) {
            SystemLog.showLog(TAG, e.getMessage());
        }
    }

    @Override
    public void schedulingButtonClicked(String date, String origin) {
        try {
            sendEvent("Clicked Schedule Visit", mJSONBuilder.buildSchedulingButtonClickedJson(date, origin), null, date, ClickStreamEventType.CLICK);
        } catch (JSONException e) {
            SystemLog.showLog(TAG, e.getMessage());
        }
    }

    @Override
    public void schedulingButtonNextClicked(String date, String origin) {
        try {
            sendEvent("Schedule Clicked Next", mJSONBuilder.buildSchedulingNextClickedJson(date, origin), null, date, ClickStreamEventType.CLICK);
        } catch (JSONException e) {
            SystemLog.showLog(TAG, e.getMessage());
        }
    }

    @Override
    public void schedulingButtonSendClicked(Calendar when, String period, Lead leadMessage, String propertyId, String origin, String scheduleVisitOriginMessageEnum) {
        try {
            // Formats the chosen day as two-digit day, two-digit month and four-digit year,
            // separated by slashes, using the default locale and time zone. The builder receives
            // this string, not the Calendar.
            SimpleDateFormat sdfDay = new SimpleDateFormat("dd/MM/yyyy");
            String dateFormatted = sdfDay.format(when.getTime());
            sendEvent("Schedule Clicked Send", mJSONBuilder.buildSchedulingSendClickedJson(dateFormatted, period, leadMessage, propertyId, origin, scheduleVisitOriginMessageEnum), null, origin, ClickStreamEventType.CLICK);
        } catch (JSONException e) {
            SystemLog.showLog(TAG, e.getMessage());
        }
    }

    @Override
    public void schedulingDaySelected(Calendar when, String period, String origin) {
        try {
            SimpleDateFormat sdfDay = new SimpleDateFormat("dd/MM/yyyy");
            String dateFormatted = sdfDay.format(when.getTime());
            // Here the period string is given to sendEvent as the origin, and the formatted day
            // and the caller's origin go into the builder JSON.
            sendEvent("Schedule Selected Day", mJSONBuilder.buildSchedulingDaySelectedJson(dateFormatted, period, origin), null, period, ClickStreamEventType.CLICK);
        } catch (JSONException e) {
            SystemLog.showLog(TAG, e.getMessage());
        }
    }

    @Override
    public void sendAdvertiseButtonClicked(User user) {
        try {
            // The event type is null and any Throwable is caught, so even a runtime failure in the
            // attribute helpers or the log call is printed and swallowed.
            sendEvent("Advertise Button Clicked", new JSONObject(), user, "ADVERTISE PAGE", null);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Override
    public void sendAdvertisePhoneClicked(User user) {
        try {
            sendEvent("Advertise Phone Clicked", new JSONObject(), user, "ADVERTISE PAGE", null);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Override
    public void sendInAppMessaging(@NotNull String campaignId, @NotNull Map<String, String> inAppAttributes) {
        try {
            // The JSONObject(Map) constructor copies the attribute map, so enriching the event
            // does not change the caller's map. The campaign id becomes the event name.
            sendEvent(campaignId, new JSONObject(inAppAttributes), null, "inAppMessaging", ClickStreamEventType.OTHER);
        } catch (JSONException e) {
            SystemLog.showLog(TAG, e.getMessage());
        }
    }

    public void sendInstantApp(Context context, boolean isInstantApp) {
    }

    @Override
    public void sendMortgageClicked(String fromScreen, int value, int downPayment, int mortgage, int age, float interestRate, int income) {
        try {
            // "MORTGAGE FORM" is both the screen value inside the builder JSON and the origin
            // given to sendEvent. The numeric mortgage inputs go into the JSON unchanged.
            sendEvent("MortageClicked", mJSONBuilder.buildMortgageClickedJson("MORTGAGE FORM", fromScreen, value, downPayment, mortgage, age, interestRate, income), null, "MORTGAGE FORM", ClickStreamEventType.OTHER);
        } catch (JSONException e) {
            SystemLog.showLog(TAG, e.getMessage());
        }
    }

    @Override
    public void sendReportOffer(String propertyId, String advertiserId, boolean hasComment, String comment, @NotNull String issue) {
        try {
            sendEvent(
                "SendReportOffer",
                mJSONBuilder.buildReportOfferJson(propertyId, advertiserId, hasComment, comment, issue),
                    null,
                    "reportOffer",
                    ClickStreamEventType.CLICK);
        } catch (JSONException e) {
            SystemLog.showLog(TAG, e.getMessage());
            // Unlike most trackers, this one also records the JSON exception with the error
            // handler, so the failure is reported and not only logged locally.
            errorHandler.getValue().recordException(e);
        }
    }

    @Override
    public void sendResult(Map<String, String> filter, PropertyCount count) {

        // Stores a two-level map: "Filters" holds the caller's filter map as is, and "Result"
        // holds the six counts read from PropertyCount. A null count throws a NullPointerException
        // before anything is written.
        Map<String, Map> search = new HashMap<String, Map>();

        Map<String, Integer> counts = new HashMap<String, Integer>();
        counts.put("Total count", count.getTotalCount());
        counts.put("Nearby count", count.getNearbyCount());
        counts.put("Mix count", count.getMixCount());
        counts.put("Listings count", count.getListingsCount());
        counts.put("Expansion count", count.getExpansionCount());
        counts.put("Development count", count.getDevelopmentCount());

        search.put("Filters", filter);
        search.put("Result", counts);

        // Firestore add() is asynchronous and its Task is not observed here, so write failures are
        // not reported through this method.
        FirebaseFirestore.getInstance().collection("Search Result").add(search);
    }

    @Override
    public void setUserId(String id) {
        // Only updates the "uid" global trait. The "uid" field in each event is still read from
        // UserController by addUserIdAttribute.
        addGlobalTraits("uid", id);
    }

    @Override
    public void settingsOpened() {
        try {
            sendEvent("Settings Opened", new JSONObject(), null, "profile", ClickStreamEventType.PAGELOAD);
        } catch (JSONException e) {
            SystemLog.showLog(TAG, e.getMessage());
        }
    }

    @Override
    public void settingsUpdated(User user) {
        try {
            sendEvent("Settings Updated", mJSONBuilder.buildSettingsUpdatedJson(user), null, "profile", ClickStreamEventType.CLICK);
        } catch (JSONException e) {
            SystemLog.showLog(TAG, e.getMessage());
        }
    }

    @Override
    public void showInstallBanner(String screenOrigin) {
        try {
            // The origin screen comes from the caller, and the current user is attached.
            sendEvent("Show Install Banner", new JSONObject(), userControllerLazy.getValue().getUser(), screenOrigin, ClickStreamEventType.OTHER);
        } catch (JSONException e) {
            SystemLog.showLog(TAG, e.getMessage());
        }
    }

    @Override
    public void similarListingDialog(boolean doesLike, String entity, String origin) {
        try {
            sendEvent("Similar Listing Dialogue", mJSONBuilder.buildSimilarListingDialogJson(doesLike, entity), null, origin, ClickStreamEventType.PAGEVIEW);
        } catch (JSONException e) {
            SystemLog.showLog(TAG, e.getMessage());
        }
    }

    @Override
    public void similarPropertiesSendLead(String typeButton) {
        try {
            // The button type string is itself the event name, so every distinct typeButton value
            // logs as a different event.
            sendEvent(typeButton, new JSONObject(), null, "similarProperties", ClickStreamEventType.PAGELOAD);
        } catch (JSONException e) {
            SystemLog.showLog(TAG, e.getMessage());
        }
    }

    @Override
    public void swipesNextProperty(Property property) {
        try {
            sendEvent("Swipes next property", mJSONBuilder.buildSwipesNextPropertyJson(property), null, "mapScreen", ClickStreamEventType.SCROLL);
        } catch (JSONException e) {
            SystemLog.showLog(TAG, e.getMessage());
        }
    }

    @Override
    public void switchResultsVisualizationMode(String mode) {
        try {
            sendEvent("Switch Results Visualization Mode", mJSONBuilder.buildVisualizationModeJson(mode), null, "listScreen", ClickStreamEventType.CLICK);
        } catch (JSONException e) {
            SystemLog.showLog(TAG, e.getMessage());
        }
    }

    @Override
    public void tinderTestDialogueLike(boolean doesLike, String origin) {
        try {
            sendEvent("Tinder Test Dialogue Like", mJSONBuilder.buildTinderDialogueLikeJson(doesLike), null, origin, ClickStreamEventType.CLICK);
        } catch (JSONException e) {
            SystemLog.showLog(TAG, e.getMessage());
        }
    }

    @Override
    public void tinderTestPropertyDisliked(Property property, String disliked, int totalTime, String frequentlyForm, String frequentlyFurnished, boolean isTest, String businessType, String eventOrigin) {
        try {
            // Preferences are given to the builder directly, so the disliked-property JSON can
            // include stored values. businessType is passed as the sendEvent origin.
            sendEvent("Tinder Test Property Disliked",
                mJSONBuilder.buildTinderPropertyDislikedJson(property, disliked, totalTime, frequentlyForm, frequentlyFurnished, isTest, systemPreferencesLazy.getValue(), eventOrigin),
                null, businessType, ClickStreamEventType.CLICK);
        } catch (JSONException e) {
            SystemLog.showLog(TAG, e.getMessage());
        }
    }


    @Override
    public void trackPermission(String permissionName, boolean isPermissionGranted) {
        // Without a context nothing is logged, because FirebaseAnalytics.getInstance needs one.
        if (mContext != null) {
            final Bundle bundle = new Bundle();
            bundle.putString(PERMISSION_NAME, permissionName);
            bundle.putBoolean(PERMISSION_GRANTED, isPermissionGranted);
            // Sends the permission name and granted flag under the fixed "permissionEvent" name
            // directly to Firebase, without the shared sendEvent enrichment.
            FirebaseAnalytics.getInstance(mContext).logEvent(PERMISSION_EVENT, bundle);
        }
    }

    @Override
    public void undoLeadSending() {
        try {
            // Picks the lead state label from stored values: no leads sent and a valid saved lead
            // gives "first filled". Any other mix gives "second clean", for example a lead count
            // of 0 with an invalid saved lead, or a count of 2.
            final int leadCount = systemPreferencesLazy.getValue().getLeadCount();
            final String actualDefaultLeadState;

            final Lead savedLead = systemPreferencesLazy.getValue().loadLead();
            // loadLead's result is dereferenced without a null check, so this relies on
            // preferences always returning a Lead object.
            if (leadCount == 0 && (savedLead.isValid())) {
                actualDefaultLeadState = "first filled";
            } else {
                actualDefaultLeadState = "second clean";
            }
            sendEvent("Undo lead sending", mJSONBuilder.buildUndoLeadSendingJson(actualDefaultLeadState), null, "oneClick", ClickStreamEventType.CLICK);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void userAppliesFilter(PropertyFilter propertyFilter, String unitClassification, String orderBy, Map<String, String> searchOrigin, int suggestionPosition, String screenOrigin) {
        try {
            // Uses the six-argument overload with both user and property null, so only the web id,
            // install days, instant-app and uid fields are added.
            sendEvent("Filter Applied", mJSONBuilder.buildFilterAppliedJson(propertyFilter, unitClassification, orderBy, searchOrigin, suggestionPosition), null, null, screenOrigin, ClickStreamEventType.CLICK);
        } catch (JSONException e) {
            SystemLog.showLog(TAG, e.getMessage());
        }
    }

    @Override
    public void userClicksClearInFilter(String origin, String action) {
        try {
            sendEvent("Filter Cleared", mJSONBuilder.buildFilterClearedJson(origin, action), null, "filterScreen", ClickStreamEventType.CLICK);
        } catch (JSONException e) {
            SystemLog.showLog(TAG, e.getMessage());
        }
    }

    @Override
    public void userClicksLeadRetry() {
        try {
            sendEvent("Retry Property Contacted", mJSONBuilder.buildLeadRetryJson(), null, "propertyDetailScreen", ClickStreamEventType.CLICK);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void userClicksMapPropertyPopup(Property property) {
        try {
            sendEvent("Property Selected From Call Out In Map", mJSONBuilder.buildMapPropertyPopupJson(property), null, "mapScreen", ClickStreamEventType.CLICK);
            // Fixed pagination values for this path. They matter only if the action is one that
            // reaches the showcase branch.
            Pagination pagination = new Pagination(1, 35, 35);
            // MAP_VIEW stops at the break in sendEEProductActionClick, so no showcase event is
            // sent here and the null search list from the short overload is never read.
            sendEEProductActionClick(property, -1, Constants.ProductActionEnum.MAP_VIEW, pagination);
        } catch (JSONException e) {
            SystemLog.showLog(TAG, e.getMessage());
        }
    }

    @Override
    public void userClicksOnAvalieApp(User user) {
        try {
            sendEvent("Rate The App", mJSONBuilder.buildRateTheAppJson(), user, "listScreen", ClickStreamEventType.CLICK);
        } catch (JSONException e) {
            SystemLog.showLog(TAG, e.getMessage());
        }
    }

    @Override
    public void userClicksOnPropertyMap(Property property) {
        try {
            sendEvent("Property Selected In Map", mJSONBuilder.buildPropertyMapClickJson(property), null, "mapScreen", ClickStreamEventType.CLICK);
            // The position of -1 and the "Map View" origin are passed to addPropertyEEImpression
            // after the map-click event is sent.
            addPropertyEEImpression(property, -1, "Map View");
        } catch (JSONException e) {
            SystemLog.showLog(TAG, e.getMessage());
        }
    }

    @Override
    public void userClicksOnRequestMoreInfo(String logTag) {
        try {
            final String eventOriginLegacy;
            // Sorts the click into four origin labels using the stored lead count, saved lead
            // validity and whether the one-click alert has been seen.
            final int legacyLeadCount = systemPreferencesLazy.getValue().getLeadCount();
            final Lead savedLead = systemPreferencesLazy.getValue().loadLead();

            // Worked cases: count 0 with an invalid lead gives "first clean", and count 0 with a
            // valid lead gives "first filled". Count 1 with the alert not yet seen gives "alert
            // clean". Count 1 after the alert, or any count of 2 or more, gives "oneclick".
            if (legacyLeadCount == 0 && !savedLead.isValid()) {
                eventOriginLegacy = "first clean";
            } else if (legacyLeadCount == 0 && (savedLead.isValid())) {
                eventOriginLegacy = "first filled";
            } else if (legacyLeadCount == 1 && !systemPreferencesLazy.getValue().hasOneClickLeadScreenAlertSeen()) {
                eventOriginLegacy = "alert clean";
            } else {
                eventOriginLegacy = "oneclick";
            }
            // logTag serves as both a builder field and the sendEvent origin.
            sendEvent("Request More Info Button Clicked", mJSONBuilder.buildRequestMoreInfoJson(logTag, eventOriginLegacy), null, logTag, ClickStreamEventType.CLICK);
        } catch (JSONException e) {
            SystemLog.showLog(TAG, e.getMessage());
        }
    }

    @Override
    public void userClicksOnSearchBar(String origCall) {
        try {
            sendEvent("Search Bar Selected", mJSONBuilder.buildSearchBarJson(origCall), null, origCall, ClickStreamEventType.CLICK);
        } catch (JSONException e) {
            SystemLog.showLog(TAG, e.getMessage());
        }
    }

    @Override
    public void userClicksOnShowMoreInDetails(Property property) {
        try {
            sendEvent("Property Show More Button", mJSONBuilder.buildShowMoreInDetailsJson(property), null, "propertyDetailScreen", ClickStreamEventType.CLICK);
        } catch (JSONException e) {
            SystemLog.showLog(TAG, e.getMessage());
        }
    }

    @Override
    public void userCreatesAccount(User user, String origin) {
        try {
            sendEvent("Creates Account", mJSONBuilder.buildCreatesAccountJson(user, origin), user, origin, ClickStreamEventType.CLICK);
        } catch (JSONException e) {
            SystemLog.showLog(TAG, e.getMessage());
        }
    }

    @Override
    public void userOpenContactedPropertyList() {
        try {
            sendEvent("Contacted Property List Opened", new JSONObject(), null, "contactedList", ClickStreamEventType.PAGELOAD);
        } catch (JSONException e) {
            SystemLog.showLog(TAG, e.getMessage());
        }
    }

    @Override
    public void userOpenDiscoverList(User user) {
        try {
            sendEvent("Discover Property List Opened", mJSONBuilder.buildDiscoverOpenedJson(), user, "discoverPropList", ClickStreamEventType.PAGEVIEW);
        } catch (JSONException e) {
            SystemLog.showLog(TAG, e.getMessage());
        }
    }

    @Override
    public void userOpenDiscoverSimilar(User user) {
        try {
            sendEvent("Discover Property Similar Opened", mJSONBuilder.buildDiscoverOpenedJson(), user, "discoverPropSimilar", ClickStreamEventType.PAGEVIEW);
        } catch (JSONException e) {
            SystemLog.showLog(TAG, e.getMessage());
        }
    }

    @Override
    public void userOpenFullScreenDevelopmentUnits(Property property, int id) {
        try {
            sendEvent("Full Screen Development Units", mJSONBuilder.buildDevelopmentUnitsJson(property, id), null, "propertyDetailScreen", ClickStreamEventType.CLICK);
        } catch (JSONException e) {
            SystemLog.showLog(TAG, e.getMessage());
        }
    }

    @Override
    public void userOpenFullScreenGallery(Property property) {
        try {
            sendEvent("Property Full Screen Gallery", mJSONBuilder.buildFullScreenGalleryJson(property), null, "propertyDetailScreen", ClickStreamEventType.CLICK);
        } catch (JSONException e) {
            SystemLog.showLog(TAG, e.getMessage());
        }
    }

    @Override
    public void userOpenSavedPropertyList(User user) {
        try {
            sendEvent("Saved Property List Opened", mJSONBuilder.buildSavedPropertyListJson(), user, "savedPropList", ClickStreamEventType.PAGEVIEW);
        } catch (JSONException e) {
            SystemLog.showLog(TAG, e.getMessage());
        }
    }

    @Override
    public void userOpensApp(String type, String descComp, String utmcsr, String utmcmd, String utmccn, Map<String, String> allAttributes) {
        try {
            int timesLaunched = systemPreferencesLazy.getValue().getTimesOpened();
            // Reads the stored launch count into the JSON, and passes null user and property
            // explicitly with "organic" as the origin.
            sendEvent("Opens App", mJSONBuilder.buildOpensAppJson(type, descComp, utmcsr, utmcmd, utmccn, timesLaunched, allAttributes), null, null, "organic", ClickStreamEventType.PAGELOAD);
        } catch (JSONException e) {
            SystemLog.showLog(TAG, e.getMessage());
        }
    }

    @Override
    public void userSendsLeadFromProperty(
        @NotNull final Property property,
        @NotNull final ScreenOption screenOption,
        @NotNull final String phoneCall,
        @NotNull final String transactionId,
        @NotNull final String leadType,
        final boolean similarListing,
        @NotNull final String source,
        final boolean scheduling,
        @NotNull final String leadId,
        @NotNull final Lead lead) {

        // Starts from an empty object so that eventJson is not null if the builder throws. In that
        // case the helpers are skipped by the catch, and the Adjust tracking below still runs.
        JSONObject eventJson = new JSONObject();

        try {
            User user = userControllerLazy.getValue().getUser();

            // The lead JSON is built from the property, the screen enum's name, the call and lead
            // identifiers, and preferences. It is then enriched with the current user's "user_id",
            // the install days and the instant-app flag.
            eventJson = mJSONBuilder.buildLeadFromPropertyJson(property,
                screenOption.name(),
                phoneCall,
                transactionId,
                leadType,
                similarListing,
                source,
                systemPreferencesLazy.getValue(),
                scheduling,
                leadId);
            addUserAttributes(eventJson, user);
            addInstantAppsAttribute(eventJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            int leadValue;
            String eventToken;
            // A non-empty phoneCall marks a phone lead. This chooses both the first argument to
            // Lead.getLeadValue and which pair of Adjust event tokens is used. A null or empty
            // string follows the message-lead branch.
            if ((phoneCall != null) && !phoneCall.isEmpty()) {
                leadValue = Lead.getLeadValue(true, property, lead);

                eventToken = "aoyq1j";
                // Within each branch, a development unit replaces the default token. This gives
                // four token outcomes: phone or message, each split by development unit.
                if (property.isDevelopmentUnit()) {
                    eventToken = "51kg75";
                }
            } else {
                leadValue = Lead.getLeadValue(false, property, lead);
                eventToken = "4dby3z";
                if (property.isDevelopmentUnit()) {
                    eventToken = "vvzrvh";
                }
            }

            // The selected token is sent to Adjust as a plain event. The computed leadValue is
            // only written to the local log, not attached to the event.
            AdjustEvent adjustEvent = new AdjustEvent(eventToken);

            Adjust.trackEvent(adjustEvent);
            SystemLog.showLog("LEAD_VALUE", String.valueOf(leadValue));

            //track criteo event
            String criteoTransactionId = System.currentTimeMillis() + "-" + property.getPropertyId();
            // The Criteo product always has price 1.0 and quantity 1. The transaction id above
            // joins the current millisecond time and the property id with a dash, for example
            // "12345-abc".
            float price = 1.0F;
            int quantity = 1;

            // A second, separate Adjust event carries the Criteo transaction confirmation, so each
            // lead produces two Adjust events.
            adjustEvent = new AdjustEvent("bnanby");
            List<CriteoProduct> criteoProducts = Collections.singletonList(new CriteoProduct(price, quantity, property.getPropertyId()));
            AdjustCriteo.injectTransactionConfirmedIntoEvent(adjustEvent, criteoProducts, criteoTransactionId, "");
            Adjust.trackEvent(adjustEvent);
        } catch (Exception e) {
            // Any exception from Adjust, Criteo or the lead-value calculation is logged and
            // recorded, so a tracking failure never reaches the screen that sent the lead.
            errorHandler.getValue().log("E/Error analytics send event: " + "Property Contacted");
            errorHandler.getValue().recordException(e);
            SystemLog.showLog(TAG, e.getMessage());
        }
    }

    @Override
    public void userSendsShare(String place, String origin, Property property) {
        try {
            // buildShareJson gets null as its fourth argument. The property goes to sendEvent so
            // "propertyId" is added.
            sendEvent("Property Shared", mJSONBuilder.buildShareJson(place, origin, property, null), null, property, origin, ClickStreamEventType.CLICK);
        } catch (JSONException e) {
            SystemLog.showLog(TAG, e.getMessage());
        }
    }

    @Override
    public void userSubmitsForgotPassword() {
        try {
            sendEvent("Forgot Password", mJSONBuilder.buildForgotPasswordJson(), null, "loginScreen", ClickStreamEventType.CLICK);
        } catch (JSONException e) {
            SystemLog.showLog(TAG, e.getMessage());
        }
    }

    @Override
    public void userUpdateAcceptedClicked(User user) {

    }

    @Override
    public void userUpdateDeclinedClicked(User user) {

    }

    @Override
    public void userUpdateDialogDisplayed(User user) {

    }

    /**
     * Convenience overload for events without a property. It forwards null, which makes
     * addPropertyAttributes skip "propertyId".
     */
    private void sendEvent(String eventName, JSONObject propertiesJSON, User user, String origin, ClickStreamEventType typeEvent) throws JSONException {
        sendEvent(eventName, propertiesJSON, user, null, origin, typeEvent);
    }

    /**
     * Enriches eventJson in place and then writes it to the error handler log. JSONException from
     * the web id or uid step reaches the caller's catch, while the other helpers catch their own
     * errors.
     */
    private void sendEvent(String eventName, JSONObject eventJson, User user, Property property, String origin, ClickStreamEventType typeEvent) throws JSONException {
        // The order matters where keys meet: JSONObject.put replaces existing keys, so a field
        // written later, such as "uid", overwrites any same-named field the builder produced.
        addWebIdAttribute(eventJson);
        addUserAttributes(eventJson, user);
        addPropertyAttributes(eventJson, property);
        addInstantAppsAttribute(eventJson);
        addUserIdAttribute(eventJson);

        // The JSON is turned into a Map by JSONHelper and serialized again with the injected Gson.
        // The log line is "E/" followed by the event name, a colon and the JSON text.
        errorHandler.getValue().log("E/" + eventName + ": " + gsonLazy.getValue().toJson(JSONHelper.toMap(eventJson)));
    }

    /**
     * Passes null for origin, search id, query and result list. It can only be used with
     * FAVORITE_PAGE or MAP_VIEW, because any other action iterates the result list.
     */
    public void sendEEProductActionClick(Property property, int position, Constants.ProductActionEnum productAction, Pagination pagination) {
        sendEEProductActionClick(property, position, productAction, pagination, null, null, null, null);
    }

    /**
     * Sends a showcase click event built from the clicked property, its position, the four
     * pagination values and the ids of every property in the search result.
     */
    public void sendEEProductActionClick(Property property, int position, Constants.ProductActionEnum productAction, Pagination pagination, String origin, String idSearch, String searchQuery, List<? extends Property> propertySearch) {
        // FAVORITE_PAGE and MAP_VIEW send nothing. Every other action reaches the default branch,
        // which needs non-null propertySearch, property and pagination.
        switch (productAction) {
            case FAVORITE_PAGE:
            case MAP_VIEW:
                break;

            default:
                // Collects the ids in result order, so the list sent matches the order of
                // propertySearch.
                List<String> propertiesIds = new ArrayList<>();
                for (Property prop : propertySearch) {
                    propertiesIds.add(prop.getPropertyId());
                }

                // Hands everything to the Kotlin showcase extension on the statically injected
                // Analytics instance. The pagination getters supply page results, current page,
                // listings count and pages count.
                ShowcaseExtKt.sendShowcaseClickedEvent(analytics.getValue(), origin, idSearch, searchQuery, propertiesIds, property.getPropertyId(), position, pagination.getPageResults(), pagination.getCurrentPage(), pagination.getListingsCount(), pagination.getPagesCount());
                break;
        }
    }

}
