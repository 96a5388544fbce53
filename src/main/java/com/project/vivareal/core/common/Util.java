package com.project.vivareal.core.common;

import android.content.Context;

import com.jalderex.core.domain.interactor.filters.LoadFilterParamsInteractor;
import com.project.vivareal.core.R;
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
        LoadFilterParamsInteractor interactor = KoinJavaComponent.get(LoadFilterParamsInteractor.class);
        String businessId = FilterParamsExtKt.getLegacyBusinessId(interactor.execute());
        return businessId != null ? businessId : PropertyFilter.getBusinessVenta();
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
        return formatDistance(meters.floatValue()).split(" ");
    }

    /**
     * A distance in metres as the app shows it: "350 m" below a kilometre, else "1,2 km".
     */
    public static String formatDistance(float meters) {
        if (meters < 1000) {
            return Math.round(meters) + " m";
        }
        return String.format(new Locale("pt", "BR"), "%.1f km", meters / 1000);
    }
}
