/*
 * Declares the contract only, with no behaviour. Storage, defaults on first read and how paired
 * setters and getters relate are all up to the implementation. Callers pair writes with reads, as
 * in saveToken, loadToken and removeToken, or saveLead, loadLead and clearSavedLead.
 */
package com.project.vivareal.core.common;

import android.content.Context;

import com.project.vivareal.core.analytics.enums.BusinessTypeContext;
import com.project.vivareal.pojos.AccountToken;
import com.project.vivareal.pojos.Lead;
import com.project.vivareal.pojos.Property;
import com.project.vivareal.pojos.SearchLocation;
import com.project.vivareal.pojos.User;

import java.util.List;

/**
 * The app's preferences store: flags, counters, the session token, the saved lead, the user and
 * the last searched locations.
 */
public interface SystemPreferences {
    void clearInstantAppPdpLastProperty();
    void clearPropertySort();
    void clearSavedLead();
    void setSearchUsed();
    /**
     * Two overloads of the same name, one for a single location and one for a list;
     * getLastSearchLocations reads them back.
     */
    void saveLastLocation(SearchLocation searchLocation);
    void saveLastLocation(List<SearchLocation> searchLocationList);
    void setFilterUsed();
    boolean hasOneClickLeadScreenAlertSeen();
    void setOneClickLeadScreenAlertSeen();
    void setOneClickLeadScreenAlert(boolean hasSeen);
    /**
     * The no-argument form sits next to the one taking the value explicitly.
     */
    void setNpsResponded();
    void setNpsResponded(boolean responded);
    boolean isNpsAvailable();
    void setSimilarGameSendNotificationRead();
    boolean isSimilarGameSendNotificationRead();
    boolean isShowPublicTransportBadge();
    void setPublicTransportBadgeSeen();
    int getPDPSeenCount();
    void incrementPDPSeenCount();
    int getPropertySort();
    void savePropertySort(int sort);
    int getLeadCount();
    void incrementLeadCount();
    boolean isFirstLead();
    boolean isFirstRun();
    long getFirstRunDate();
    List<SearchLocation> getLastSearchLocations();
    int getTimesOpened();
    void incrementTimesOpened();
    void saveInstantAppPdpLastProperty(Property property);
    Property getInstantAppPdpProperty();
    void saveToken(AccountToken accountToken);
    void setHasShowUpdateUserConsentToPrivacyTermsDialog(boolean hasShowUpdateUserConsentToPrivacyTerms);
    boolean hasShowUpdateUserConsentToPrivacyTermsDialog();
    AccountToken loadToken();
    void expiresLocalUserConsentIfNeeded();
    void saveUser(User user);
    BusinessTypeContext getBusinessTypeContext();
    void saveLead(Lead lead);
    Lead loadLead();
    void updateUserInfo(String phoneNumber, String cpf);
    User loadUser();
    /**
     * Takes a Context because the id is read from the device rather than passed in.
     */
    void saveAndroidId(Context context);
    void removeToken();
    String getWebId();
    void setWebId(String webId);
    String userAccountProvider();
    void setUserAsMigrated();
    /**
     * Returns a boxed Boolean, so callers may receive null, and unboxing that in a condition
     * throws NullPointerException.
     */
    Boolean isUserMigrated();
    void setUnitTypeMigrated();
    boolean isUnitTypeMigrated();
    boolean isSearchLocationsMigrated();
    void setSearchLocationsMigrated();
    boolean userHasAlreadyConsentedToPrivacyTerms();
    void setUserHasAlreadyConsentedToPrivacyTerms(boolean hasConsented);
    String getInstallSource();
    void setFirstVersionInstalled(int version);
}
