package com.project.vivareal.core.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.jalderex.core.domain.interactor.filters.LoadFilterParamsInteractor;
import com.project.vivareal.core.R;
import com.project.vivareal.core.analytics.enums.LeadSubjectOption;
import com.project.vivareal.core.common.pdp.adapter.DevelopmentUnitGroupAdapter;
import com.project.vivareal.core.ext.FilterParamsExtKt;
import com.project.vivareal.core.ext.StringExtensionsKt;
import com.project.vivareal.pojos.Property;
import com.project.vivareal.pojos.PropertyFilter;

import org.koin.java.KoinJavaComponent;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * General helpers of the app.
 */
public class Util {
    /**
     * Legacy business id (VENTA, RENTA) of the saved search filter; sale when nothing is saved.
     */
    public static String getBusinessId() {
        // The saved filter is read again on every call.
        LoadFilterParamsInteractor interactor = KoinJavaComponent.get(LoadFilterParamsInteractor.class);
        String businessId = FilterParamsExtKt.getLegacyBusinessId(interactor.execute());
        return businessId != null ? businessId : PropertyFilter.getBusinessVenta();
    }

    /**
     * A phone number as the lead API takes it: its digits, and a leading "+" kept.
     */
    public static String normalizePhone(String phone) {
        // Null gives "". "+55 (11) 9999-8888" gives "+551199998888". Every '+' stays, wherever it
        // is.
        return phone == null ? "" : phone.replaceAll("[^0-9+]", "");
    }

    /**
     * A Brazilian number as typed so far, laid out as "(11) 99999-8888" (mobile) or "(11) 3333-4444";
     * an empty text without a number.
     */
    public static String formatPhone(String phone) {
        String digits = phone == null ? "" : phone.replaceAll("\\D", "");
        // The mask is chosen by PhoneUtil from the digits alone.
        String mask = PhoneUtil.isMobilePhoneNumber(digits) ? "(##) #####-####" : "(##) ####-####";
        StringBuilder formatted = new StringBuilder();
        int next = 0;
        // The loop stops when the digits run out: "119" gives "(11) 9" and no digits give "".
        // Digits beyond the mask are dropped, and "11999998888" gives "(11) 99999-8888".
        for (int i = 0; i < mask.length() && next < digits.length(); i++) {
            formatted.append(mask.charAt(i) == '#' ? digits.charAt(next++) : mask.charAt(i));
        }
        return formatted.toString();
    }

    /**
     * The message a lead sends: a request for the full address from the map, else the default one.
     */
    public static String getLeadMessage(Context context, Property property, LeadSubjectOption subject) {
        return context.getString(subject == LeadSubjectOption.FULL_ADDRESS_ON_MAP
                ? R.string.label_lead_message_full_address : R.string.label_lead_message);
    }

    /**
     * Opens the help center in a custom tab.
     */
    public static void showHelpCenterTab(Context context) {
        StringExtensionsKt.launchInCustomTab(context.getString(R.string.url_help_center), context);
    }

    /**
     * The unit-type groups of a development, null when the listing has none.
     */
    public static List<DevelopmentUnitGroupAdapter> getDevelopmentUnitGroupAdapterList(Property property) {
        if (property == null || property.getDevelopmentUnitGroupList() == null) {
            return null;
        }
        return new ArrayList<>(property.getDevelopmentUnitGroupList());
    }

    /**
     * formatDistance's number and unit apart: {"350", "m"}, {"1,2", "km"}.
     */
    public static String[] getFormattedDistance(Double meters) {
        // meters must not be null. The text is split on its single space: "1,2 km" gives {"1,2",
        // "km"}.
        return formatDistance(meters.floatValue()).split(" ");
    }

    /**
     * A distance in metres as the app shows it: "350 m" below a kilometre, else "1,2 km".
     */
    public static String formatDistance(float meters) {
        // The check is on the raw value, so 999.6 stays in metres and shows as "1000 m".
        if (meters < 1000) {
            return Math.round(meters) + " m";
        }
        // The pt-BR locale gives the decimal comma: 1234 gives "1,2 km".
        return String.format(new Locale("pt", "BR"), "%.1f km", meters / 1000);
    }

    /**
     * Whether the device has a connected network.
     */
    public static boolean isOnline(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // There is no active network when airplane mode is on or nothing is connected.
        NetworkInfo network = manager != null ? manager.getActiveNetworkInfo() : null;
        return network != null && network.isConnected();
    }

    /**
     * Opens the url in a custom tab.
     */
    public static void customIntentTab(Context context, String url) {
        StringExtensionsKt.launchInCustomTab(url, context);
    }

    public static void showTermsOfUseTab(Context context) {
        customIntentTab(context, context.getString(R.string.url_terms_of_use));
    }

    public static void showPrivacyPolicyTab(Context context) {
        customIntentTab(context, context.getString(R.string.url_privacy_policy));
    }

    /**
     * The initials of the first and the last name, e.g. "Ana Maria Souza" gives "AS".
     */
    public static String getFirstCharNameAndFirstCharLastName(String name) {
        // name must hold at least one non-blank character, or substring throws. A single name
        // gives one letter: "Ana" gives "A".
        String[] names = name.trim().split("\\s+");
        String initials = names[0].substring(0, 1);
        if (names.length > 1) {
            initials += names[names.length - 1].substring(0, 1);
        }
        // Locale.ROOT keeps device locales such as Turkish from changing how letters are
        // uppercased.
        return initials.toUpperCase(Locale.ROOT);
    }
}
