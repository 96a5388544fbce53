/*
 * Persists app-wide flags, counters, the account token, saved lead contact data and a
 * privacy-consent record in the default SharedPreferences. Recent search locations, the signed-in
 * profile, the access token string and filter parameters are delegated to interactors, each
 * resolved from Koin on first use. Some methods combine both sources. loadUser builds a User from
 * the profile interactor, mirrors consent from the server into local storage, and otherwise falls
 * back to the local record. saveUser merges user fields into the stored lead. The consent record
 * is a Gson-serialized LocalUserConsent, which expiresLocalUserConsentIfNeeded resets to false
 * after a remotely configured number of days.
 */
package com.project.vivareal.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.google.gson.Gson;
import com.jalderex.core.domain.entity.account.Social;
import com.jalderex.core.domain.entity.account.response.UserResponse;
import com.jalderex.core.domain.entity.filters.FilterParams;
import com.jalderex.core.domain.interactor.account.GetAccessTokenInteractor;
import com.jalderex.core.domain.interactor.account.LocalUserProfileInteractor;
import com.jalderex.core.domain.interactor.filters.LoadFilterParamsInteractor;
import com.jalderex.core.domain.interactor.suggestions.ClearLocationSuggestionsInteractor;
import com.jalderex.core.domain.interactor.suggestions.GetLocationSuggestionSavedHistoryInteractor;
import com.jalderex.core.domain.interactor.suggestions.SaveSuggestedLocationInteractor;
import com.project.vivareal.VivaApplication;
import com.project.vivareal.analytics.Analytics;
import com.project.vivareal.core.analytics.enums.BusinessTypeContext;
import com.project.vivareal.core.common.RemoteConfigContract;
import com.project.vivareal.core.common.SystemPreferences;
import com.project.vivareal.core.enums.PreferredContact;
import com.project.vivareal.core.ext.DateExtKt;
import com.project.vivareal.core.npv.mappers.LocationSuggestionMapper;
import com.project.vivareal.pojos.AccountToken;
import com.project.vivareal.pojos.Lead;
import com.project.vivareal.pojos.LocalUserConsent;
import com.project.vivareal.pojos.Property;
import com.project.vivareal.pojos.SearchLocation;
import com.project.vivareal.pojos.User;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import kotlin.Lazy;

import org.koin.java.KoinJavaComponent;

public class SystemPreferencesImpl implements SystemPreferences {

    /**
     * Each dependency is a Koin Lazy, resolved only on its first getValue call rather than when
     * this object is constructed.
     */
    public Lazy<LocalUserProfileInteractor> localUserProfileInteractor = KoinJavaComponent.inject(LocalUserProfileInteractor.class);
    public Lazy<GetAccessTokenInteractor> getAccessTokenInteractor = KoinJavaComponent.inject(GetAccessTokenInteractor.class);
    public Lazy<RemoteConfigContract> remoteConfig = KoinJavaComponent.inject(RemoteConfigContract.class);
    public Lazy<SaveSuggestedLocationInteractor> saveSuggestedLocationInteractor = KoinJavaComponent.inject(SaveSuggestedLocationInteractor.class);
    public Lazy<GetLocationSuggestionSavedHistoryInteractor> getLocationSuggestionHistoryInteractor =
            KoinJavaComponent.inject(GetLocationSuggestionSavedHistoryInteractor.class);
    public Lazy<ClearLocationSuggestionsInteractor> clearLocationSuggestionsInteractor =
            KoinJavaComponent.inject(ClearLocationSuggestionsInteractor.class);
    public Lazy<Gson> gson = KoinJavaComponent.inject(Gson.class);
    public Lazy<Analytics> analytics = KoinJavaComponent.inject(Analytics.class);
    public Lazy<LoadFilterParamsInteractor> loadFilterParamsInteractor = KoinJavaComponent.inject(LoadFilterParamsInteractor.class);
    /**
     * All keys used below live in this one preferences file, so a key name shared by two features
     * would overwrite each other's values.
     */
    public SharedPreferences sharedPreferences;
    public Context context;

    public SystemPreferencesImpl(Context context) {
        this.sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        this.context = context;
    }

    /**
     * Reads the record written by saveLocalUserConsent; a missing key means no consent. A stored
     * value is parsed as LocalUserConsent JSON.
     */
    public final boolean getLocalPrivacyTermsConsent() {
        String userConsentFlagJson = sharedPreferences.getString("local_privacy_terms_user_consent_flag", null);
        if (userConsentFlagJson != null) {
            LocalUserConsent localUserConsent = gson.getValue().fromJson(userConsentFlagJson, LocalUserConsent.class);
            return localUserConsent.getConsent();
        }
        return false;
    }

    public final void setAnalyticsUserId(String id) {
        analytics.getValue().setUserId(id);
    }

    @Override
    public void clearInstantAppPdpLastProperty() {
        SharedPreferences.Editor editor = this.sharedPreferences.edit();
        // Both keys are removed together, since getInstantAppPdpProperty returns null as soon as
        // either is absent.
        editor.remove("instant_app_property_id");
        editor.remove("instant_app_is_development");
        // commit writes synchronously and returns a success flag, which is ignored here; methods
        // that use apply write to disk in the background instead.
        editor.commit();
    }

    @Override
    public void clearPropertySort() {
        SharedPreferences.Editor editor = this.sharedPreferences.edit();
        editor.remove("property_sort");
        editor.commit();
    }

    @Override
    public void clearSavedLead() {
        SharedPreferences.Editor editor = this.sharedPreferences.edit();
        editor.remove("lead_name");
        editor.remove("lead_email");
        editor.remove("lead_phone");
        editor.remove("lead_optin");
        editor.remove("lead_preferred_contact");
        // lead_cpf is written only by updateUserInfo and never by saveLead, so it is cleared here
        // explicitly.
        editor.remove("lead_cpf");
        editor.commit();
    }

    /**
     * Stores the current time once, while isFirstRun still sees the -1 sentinel; later calls leave
     * the first date unchanged. incrementTimesOpened calls this on every open.
     */
    public final void saveFirstRunDate() {
        if (isFirstRun()) {
            SharedPreferences.Editor editor = this.sharedPreferences.edit();
            editor.putLong("first_run_date", Calendar.getInstance().getTimeInMillis());
            editor.apply();
        }
    }

    public final void saveLocalUserConsent(boolean consent) {
        // The current time becomes the record's creation time, which
        // expiresLocalUserConsentIfNeeded measures age from. Every save, even of an unchanged
        // value, therefore restarts the expiry window.
        LocalUserConsent localConsent = new LocalUserConsent(consent, new Date().getTime());

        String localConsentJson = gson.getValue().toJson(localConsent);
        sharedPreferences
                .edit()
                .putString("local_privacy_terms_user_consent_flag", localConsentJson)
                .apply();
    }

    @Override
    public void setSearchUsed() {
        SharedPreferences.Editor editor = this.sharedPreferences.edit();
        editor.putBoolean("search_used", true);
        editor.apply();
    }

    @Override
    public void saveLastLocation(SearchLocation searchLocation) {
        // The location is mapped to a suggestion item and added to the history kept by the
        // interactor, not to SharedPreferences.
        saveSuggestedLocationInteractor.getValue().execute(LocationSuggestionMapper.toLocationSuggestionItem(searchLocation));
    }

    @Override
    public void saveLastLocation(List<SearchLocation> searchLocationList) {
        // Clearing first makes the saved history match the given list, saved in list order,
        // instead of appending to it. An empty list leaves the history empty.
        clearLocationSuggestionsInteractor.getValue().execute();
        for (SearchLocation searchLocation : searchLocationList) {
            saveSuggestedLocationInteractor.getValue().execute(LocationSuggestionMapper.toLocationSuggestionItem(searchLocation));
        }
    }

    @Override
    public void setFilterUsed() {
        SharedPreferences.Editor editor = this.sharedPreferences.edit();
        editor.putBoolean("filter_used", true);
        editor.apply();
    }

    @Override
    public boolean hasOneClickLeadScreenAlertSeen() {
        return this.sharedPreferences.getBoolean("has_one_click_lead_screen_alert_seen", false);
    }

    @Override
    public void setOneClickLeadScreenAlertSeen() {
        SharedPreferences.Editor editor = this.sharedPreferences.edit();
        editor.putBoolean("has_one_click_lead_screen_alert_seen", true);
        editor.commit();
    }

    @Override
    public void setOneClickLeadScreenAlert(boolean hasSeen) {
        SharedPreferences.Editor editor = this.sharedPreferences.edit();
        editor.putBoolean("has_one_click_lead_screen_alert_seen", hasSeen);
        editor.commit();
    }

    @Override
    public void setNpsResponded() {
        setNpsResponded(true);
    }

    @Override
    public void setNpsResponded(boolean responded) {
        SharedPreferences.Editor editor = this.sharedPreferences.edit();
        editor.putBoolean("nps_responded", responded);
        editor.apply();
    }

    @Override
    public boolean isNpsAvailable() {
        // True only when all of these hold: the first run has been recorded, the survey is not yet
        // responded, the first-run day is not today, and at least one property detail view was
        // counted. For example, a user first seen yesterday with 2 detail views gets true; the
        // same user on the day of the first run gets false.
        boolean npsAvailable = !isFirstRun() && !this.sharedPreferences.getBoolean("nps_responded", false);
        long firstRunDate = getFirstRunDate();
        // DateUtils.isToday compares against the device's current day in its default time zone.
        return npsAvailable && firstRunDate != -1 && !DateUtils.isToday(firstRunDate) && getPDPSeenCount() > 0;
    }

    @Override
    public void setSimilarGameSendNotificationRead() {
        SharedPreferences.Editor editor = this.sharedPreferences.edit();
        editor.putBoolean("similar_game_send_notification", true);
        editor.apply();
    }

    @Override
    public boolean isSimilarGameSendNotificationRead() {
        return this.sharedPreferences.getBoolean("similar_game_send_notification", false);
    }

    @Override
    public boolean isShowPublicTransportBadge() {
        // Defaults to true, so the badge shows until setPublicTransportBadgeSeen stores false.
        return this.sharedPreferences.getBoolean("is_show_public_transport_badge", true);
    }

    @Override
    public void setPublicTransportBadgeSeen() {
        // The check skips the write when the flag is already false.
        if (isShowPublicTransportBadge()) {
            final SharedPreferences.Editor editor = this.sharedPreferences.edit();
            editor.putBoolean("is_show_public_transport_badge", false);
            editor.apply();
        }
    }

    @Override
    public int getPDPSeenCount() {
        return this.sharedPreferences.getInt("pdp_seen_count", 0);
    }

    @Override
    public void incrementPDPSeenCount() {
        SharedPreferences.Editor editor = this.sharedPreferences.edit();
        // Reads the current count and stores count + 1. apply updates the in-memory values at
        // once, so the next read in this process already sees the new count.
        editor.putInt("pdp_seen_count", getPDPSeenCount() + 1);
        editor.apply();
    }

    @Override
    public int getPropertySort() {
        // -1 means no sort is saved, which is also the state after clearPropertySort.
        return this.sharedPreferences.getInt("property_sort", -1);
    }

    @Override
    public void savePropertySort(int sort) {
        SharedPreferences.Editor editor = this.sharedPreferences.edit();
        editor.putInt("property_sort", sort);
        editor.commit();
    }

    @Override
    public int getLeadCount() {
        return this.sharedPreferences.getInt("lead_count", 0);
    }

    @Override
    public void incrementLeadCount() {
        SharedPreferences.Editor editor = this.sharedPreferences.edit();
        editor.putInt("lead_count", getLeadCount() + 1);
        editor.apply();
    }

    @Override
    public boolean isFirstLead() {
        // True until incrementLeadCount has run at least once.
        return getLeadCount() == 0;
    }

    @Override
    public boolean isFirstRun() {
        // -1 is the sentinel for a missing first_run_date; saveFirstRunDate replaces it with a
        // timestamp in milliseconds.
        return this.sharedPreferences.getLong("first_run_date", -1) == -1;
    }

    @Override
    public long getFirstRunDate() {
        return this.sharedPreferences.getLong("first_run_date", -1);
    }

    @Override
    public List<SearchLocation> getLastSearchLocations() {
        // Reads the history through the interactor and maps the suggestion items back to
        // SearchLocation objects.
        return LocationSuggestionMapper.toSearchLocations(getLocationSuggestionHistoryInteractor.getValue().execute());
    }

    @Override
    public int getTimesOpened() {
        return this.sharedPreferences.getInt("times_opened", 0);
    }

    @Override
    public void incrementTimesOpened() {
        SharedPreferences.Editor editor = this.sharedPreferences.edit();
        editor.putInt("times_opened", getTimesOpened() + 1);
        editor.commit();
        // Every open calls this, but it stores a date only when none is recorded yet.
        saveFirstRunDate();
    }

    @Override
    public void saveInstantAppPdpLastProperty(Property property) {
        SharedPreferences.Editor editor = this.sharedPreferences.edit();
        editor.putString("instant_app_property_id", property.getPropertyId());
        editor.putBoolean("instant_app_is_development", property.isDevelopmentUnit());
        editor.commit();
    }

    @Override
    public Property getInstantAppPdpProperty() {
        // Both keys are required. If either is missing, null is returned rather than a Property
        // built from default values.
        if (!this.sharedPreferences.contains("instant_app_property_id")
                || !this.sharedPreferences.contains("instant_app_is_development")) {
            return null;
        }

        Property property = new Property();
        property.setPropertyId(this.sharedPreferences.getString("instant_app_property_id", ""));
        property.setDevelopmentUnit(this.sharedPreferences.getBoolean("instant_app_is_development", false));
        return property;
    }

    @Override
    public void saveToken(AccountToken accountToken) {
        // A null token is ignored and leaves any stored token in place; removeToken is what clears
        // it.
        if (accountToken == null) {
            return;
        }

        SharedPreferences.Editor editor = this.sharedPreferences.edit();
        editor.putString("access_token", accountToken.getAccessToken());
        editor.putString("refresh_token", accountToken.getRefreshToken());
        editor.putLong("expires_token", accountToken.getExpires());
        editor.commit();
    }

    @Override
    public void setHasShowUpdateUserConsentToPrivacyTermsDialog(boolean hasShowUpdateUserConsentToPrivacyTerms) {
        sharedPreferences
                .edit()
                .putBoolean("privacy_terms_user_consent_dialog_flag", hasShowUpdateUserConsentToPrivacyTerms)
                .apply();
    }

    @Override
    public boolean hasShowUpdateUserConsentToPrivacyTermsDialog() {
        return sharedPreferences.getBoolean("privacy_terms_user_consent_dialog_flag", false);
    }

    @Override
    public AccountToken loadToken() {
        String accessToken = this.sharedPreferences.getString("access_token", "");

        // An absent or empty access token counts as no session and yields null. The refresh token
        // and expiry fall back to an empty string and 0 only when their own keys are missing.
        if (TextUtils.isEmpty(accessToken)) {
            return null;
        }

        return new AccountToken(accessToken, this.sharedPreferences.getString("refresh_token", ""),
                this.sharedPreferences.getLong("expires_token", 0));
    }

    @Override
    public void expiresLocalUserConsentIfNeeded() {
        // Resets stored consent to false once the number of days between now and its creation time
        // reaches user_userConsent_daysToExpire from remote config, or 10 if that is unset. For
        // example, consent saved 12 days ago with the default of 10 gives 12 >= 10, so false is
        // saved with a fresh timestamp; at 9 days nothing changes. With no record, nothing
        // happens.
        String userConsentFlagJson = sharedPreferences.getString("local_privacy_terms_user_consent_flag", null);
        if (userConsentFlagJson != null) {
            LocalUserConsent localUserConsent = gson.getValue().fromJson(userConsentFlagJson, LocalUserConsent.class);
            long daysFromLastCreatedAt = DateExtKt.daysDiffBetween(new Date(), new Date(localUserConsent.getCreatedAtInMillis()));
            long daysToExpire = remoteConfig.getValue().getConfigAsLongOrDefault("user_userConsent_daysToExpire", 10);
            if (daysFromLastCreatedAt >= daysToExpire) {
                saveLocalUserConsent(false);
            }
        }
    }

    @Override
    public void saveUser(User user) {
        // Starts from the stored lead, so lead fields the user lacks keep their saved values,
        // while a present name, non-anonymous email or phone overwrites them.
        Lead lead = loadLead();

        SharedPreferences.Editor editor = this.sharedPreferences.edit();
        editor.putString("user_id", user.getId());
        editor.putString("user_token", user.getToken());
        editor.putString("user_provider", user.getProvider());
        editor.putString("user_fb_profile_url", user.getFbProfileUrl());
        editor.putString("user_fb_signed_request", user.getFbSignedRequest());
        editor.putBoolean("user_is_anonymous", user.isAnonymous());

        // Age and gender are written only when non-null, so earlier stored values persist
        // otherwise.
        if (user.getAge() != null) {
            editor.putInt("user_age", user.getAge());
        }

        if (user.isFemale() != null) {
            editor.putBoolean("user_is_female", user.isFemale());
        }

        if (!TextUtils.isEmpty(user.getName())) {
            lead.setName(user.getName());
            editor.putString("user_nickname", user.getName());
        }

        // For anonymous users the email is neither stored as user_email nor copied into the lead.
        if (!TextUtils.isEmpty(user.getEmail()) && !user.isAnonymous()) {
            lead.setEmail(user.getEmail());
            editor.putString("user_email", user.getEmail());
        }

        if (user.getPhoneNumber() != null && !user.getPhoneNumber().isEmpty()) {
            lead.setPhoneNumber(user.getPhoneNumber());
        }

        // saveLead commits its own editor and updates the first name on the user identifier. After
        // that, the user identifier and the analytics id are set. The user keys collected in this
        // method's editor are committed last.
        saveLead(lead);
        VivaApplication.getInstance().getUserIdentifier().setUser(context, user);
        setAnalyticsUserId(user.getId());

        editor.commit();
    }

    @Override
    public BusinessTypeContext getBusinessTypeContext() {
        FilterParams params = loadFilterParamsInteractor.getValue().execute();
        // A missing params object or business type falls back to SALE. Only the exact string
        // RENTAL maps to RENT; any other value maps to SALE.
        String businessType = (params != null && params.getBusinessType() != null) ? params.getBusinessType() : "SALE";
        return businessType.equals("RENTAL") ? BusinessTypeContext.RENT : BusinessTypeContext.SALE;
    }

    @Override
    public void saveLead(Lead lead) {
        SharedPreferences.Editor editor = this.sharedPreferences.edit();
        editor.putString("lead_name", lead.getName());
        editor.putString("lead_email", lead.getEmail());
        editor.putString("lead_phone", lead.getPhoneNumber());
        editor.putBoolean("lead_optin", lead.isMoreInfoOptIn());
        // Stores the enum constant's name, which loadLead parses back with valueOf. Renaming a
        // PreferredContact constant would make values already saved fail to parse.
        editor.putString("lead_preferred_contact", lead.getPreferredContactSource().name());
        VivaApplication.getInstance().getUserIdentifier().setFirstName(context, lead.getName());
        editor.commit();
    }

    @Override
    public Lead loadLead() {
        // Missing keys yield empty strings, false for the opt-in, and EMAIL for the preferred
        // contact.
        Lead lead = new Lead();
        lead.setName(this.sharedPreferences.getString("lead_name", ""));
        lead.setEmail(this.sharedPreferences.getString("lead_email", ""));
        lead.setPhoneNumber(this.sharedPreferences.getString("lead_phone", ""));
        lead.setCpf(this.sharedPreferences.getString("lead_cpf", ""));
        lead.setMoreInfoOptIn(this.sharedPreferences.getBoolean("lead_optin", false));
        lead.setPreferredContactSource(
                PreferredContact.valueOf(this.sharedPreferences
                        .getString("lead_preferred_contact", PreferredContact.EMAIL.name())));
        return lead;
    }

    @Override
    public void updateUserInfo(String phoneNumber, String cpf) {
        SharedPreferences.Editor editor = this.sharedPreferences.edit();
        Lead lead = loadLead();
        // Only values that differ from the stored lead are written. loadLead's empty-string
        // defaults mean equals is always called on a non-null string.
        if (!lead.getPhoneNumber().equals(phoneNumber)) {
            editor.putString("lead_phone", phoneNumber);
        }
        if (!lead.getCpf().equals(cpf)) {
            editor.putString("lead_cpf", cpf);
        }
        editor.commit();
    }

    @Override
    public User loadUser() {
        User user = new User();

        UserResponse userResponse = localUserProfileInteractor.getValue().execute();

        // Without a stored profile, User.INVALID is returned, with its consent taken from the
        // local record.
        if (userResponse == null) {
            user = User.INVALID;
            user.setPrivacyTermsUserConsent(getLocalPrivacyTermsConsent());
            return user;
        }

        user.setId(userResponse.getUuid());
        // Provider defaults to VR. The loop replaces it with FACEBOOK or GOOGLE for the first
        // social entry whose type contains either word, ignoring case. For example, types
        // [Google-OAuth, Facebook] give GOOGLE, because the loop stops at the first match.
        user.setProvider("VR");

        // Server consent takes precedence and is copied into local storage, which restarts its
        // expiry window. Without server opt-ins, the local record is used.
        if (userResponse.getPrivacyTermsOptIns() != null) {
            user.setPrivacyTermsUserConsent(userResponse.getPrivacyTermsOptIns().getUserConsent());
            saveLocalUserConsent(user.getPrivacyTermsUserConsent());
        } else {
            user.setPrivacyTermsUserConsent(getLocalPrivacyTermsConsent());
        }

        if (userResponse.getSocials() != null && !userResponse.getSocials().isEmpty()) {
            for (Social social : userResponse.getSocials()) {
                if (social.getType() != null) {
                    if (social.getType().toLowerCase().contains("facebook")) {
                        user.setProvider("FACEBOOK");
                        break;
                    }

                    if (social.getType().toLowerCase().contains("google")) {
                        user.setProvider("GOOGLE");
                        break;
                    }
                }
            }
        }

        // Only the first email and the first phone in the profile are used.
        if (userResponse.getEmails() != null && !userResponse.getEmails().isEmpty()) {
            user.setEmail(userResponse.getEmails().get(0).getEmail());
        }

        if (userResponse.getPhones() != null && !userResponse.getPhones().isEmpty()) {
            user.setPhoneNumber(userResponse.getPhones().get(0).getNumber());
        }

        String token = getAccessTokenInteractor.getValue().execute();

        // The token interactor reports failure with the string token-error. In that case the
        // partly built user is dropped and User.INVALID is returned.
        if ("token-error".equals(token)) {
            return User.INVALID;
        }

        user.setToken(token);
        user.setName(userResponse.getName());

        return user;
    }

    @Override
    public void saveAndroidId(Context context) {
        // Reads the secure ANDROID_ID setting by its key string. A null or empty value is not
        // stored and leaves any earlier value in place.
        String androidId = Settings.Secure.getString(context.getContentResolver(), "android_id");
        if (androidId != null && !androidId.equals("")) {
            SharedPreferences.Editor editor = this.sharedPreferences.edit();
            editor.putString("android_id", androidId);
            editor.apply();
        }
    }

    @Override
    public void removeToken() {
        // Removes all three token keys, after which loadToken returns null.
        SharedPreferences.Editor editor = this.sharedPreferences.edit();
        editor.remove("access_token");
        editor.remove("refresh_token");
        editor.remove("expires_token");
        editor.commit();
    }

    @Override
    public String getWebId() {
        return this.sharedPreferences.getString("web_id", "");
    }

    @Override
    public void setWebId(String webId) {
        SharedPreferences.Editor editor = this.sharedPreferences.edit();
        editor.putString("web_id", webId);
        editor.commit();
    }

    @Override
    public String userAccountProvider() {
        // Returns null until saveUser has stored a provider.
        return this.sharedPreferences.getString("user_provider", null);
    }

    @Override
    public void setUserAsMigrated() {
        SharedPreferences.Editor editor = this.sharedPreferences.edit();
        editor.putBoolean("user_is_migrated", true);
        editor.apply();
    }

    @Override
    public Boolean isUserMigrated() {
        return this.sharedPreferences.getBoolean("user_is_migrated", false);
    }

    @Override
    public void setUnitTypeMigrated() {
        sharedPreferences.edit().putBoolean("COUNTRY_HOUSE_UNIT_TYPE_IS_MIGRATED_FLAG", true).apply();
    }

    @Override
    public boolean isUnitTypeMigrated() {
        return sharedPreferences.getBoolean("COUNTRY_HOUSE_UNIT_TYPE_IS_MIGRATED_FLAG", false);
    }

    @Override
    public boolean isSearchLocationsMigrated() {
        return sharedPreferences.getBoolean("SEARCH_LOCATION_IS_MIGRATED_FLAG_v2", false);
    }

    @Override
    public void setSearchLocationsMigrated() {
        sharedPreferences.edit().putBoolean("SEARCH_LOCATION_IS_MIGRATED_FLAG_v2", true).apply();
    }

    @Override
    public boolean userHasAlreadyConsentedToPrivacyTerms() {
        // Goes through loadUser, so it calls the profile and token interactors and may rewrite the
        // local consent record as a side effect.
        return loadUser().getPrivacyTermsUserConsent();
    }

    @Override
    public void setUserHasAlreadyConsentedToPrivacyTerms(boolean hasConsented) {
        // Updates only the local consent record and restarts its expiry window.
        saveLocalUserConsent(hasConsented);
    }

    @Override
    public String getInstallSource() {
        // Returns an empty string when install_source is unset.
        return sharedPreferences.getString("install_source", "");
    }

    @Override
    public void setFirstVersionInstalled(int version) {
        SharedPreferences.Editor editor = this.sharedPreferences.edit();
        editor.putInt("first_version_installed", version);
        editor.apply();
    }
}
