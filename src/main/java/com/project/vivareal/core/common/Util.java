package com.project.vivareal.core.common;

import com.jalderex.core.domain.interactor.filters.LoadFilterParamsInteractor;
import com.project.vivareal.core.ext.FilterParamsExtKt;
import com.project.vivareal.pojos.PropertyFilter;

import org.koin.java.KoinJavaComponent;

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
}
