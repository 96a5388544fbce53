/*
 * Turns deep-link extras from a Bundle into a DeepLinkedFilter and hands it on by posting it as a
 * sticky EventBus event, so subscribers that register later still receive it. A location path
 * containing ">" is used directly; any other path is sent to the location service, and the filter
 * it returns gets the same extras copied onto it. A missing path or a failed request posts a
 * DeepLinkedFilterErrorEvent instead.
 */
package com.project.vivareal.core.net.services;

import android.os.Bundle;
import android.text.TextUtils;

import com.project.vivareal.core.common.events.DeepLinkedFilterErrorEvent;
import com.project.vivareal.pojos.DeepLinkedFilter;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

import kotlin.Lazy;

import org.koin.core.qualifier.StringQualifier;
import org.koin.java.KoinJavaComponent;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class LocationsRequester {

    private Lazy<RestAdapter> restAdapterLazy = KoinJavaComponent.inject(RestAdapter.class, new StringQualifier("DEFAULT_REST_ADAPTER"));

    public LocationsRequester() {
    }

    public void request(Bundle bundle) {
        // Missing int extras come back as 0, and missing operation and business strings as empty
        // strings, so they never reach the comparisons below as null.
        final String deepUrl = bundle.getString("location_path");
        final String propertyType = bundle.getString("operation_type", "");
        final String propertyTypeId = bundle.getString("property_type_id");
        final String deepBussiness = bundle.getString("bussiness_type", "");
        final int bathRooms = bundle.getInt("bathrooms_rom");
        final int garages = bundle.getInt("garages_rom");
        final int rooms = bundle.getInt("rooms_rom");
        final String initialPrice = bundle.getString("initial_price");
        final String finalPrice = bundle.getString("final_price");
        final int areaFrom = bundle.getInt("area_from");
        final int areaUpTo = bundle.getInt("area_up_to");


        // A null or empty path ends the request at once with the error event, and nothing is sent
        // over the network.
        if (TextUtils.isEmpty(deepUrl)) {
            EventBus.getDefault().postSticky(new DeepLinkedFilterErrorEvent());
            return;
        }
        final Map<String, String> options = new HashMap<>();
        options.put("business", deepBussiness);
        // The business value and requireQueryLatLong are sent as query options with the remote
        // lookup.
        options.put("requireQueryLatLong", "true");

        LocationService service = restAdapterLazy.getValue().create(LocationService.class);

        // A path containing ">" is treated as already resolved, so the filter is built locally
        // without a network call.
        if(deepUrl.contains(">")) {
            DeepLinkedFilter deepLinkedFilter = new DeepLinkedFilter(deepUrl, null, null);
            deepLinkedFilter.setPropertyTypeId(propertyTypeId);
            // Only "sale" maps to VENTA; any other value, including the empty default, maps to
            // RENTA.
            deepLinkedFilter.setBussiness(deepBussiness.contentEquals("sale") ? "VENTA" : "RENTA");
            deepLinkedFilter.setBathroomsFrom(bathRooms);
            deepLinkedFilter.setGaragesFrom(garages);
            deepLinkedFilter.setInitialPrice(initialPrice);
            deepLinkedFilter.setFinalPrice(finalPrice);
            deepLinkedFilter.setAreaFrom(areaFrom);
            deepLinkedFilter.setAreaUpTo(areaUpTo);
            deepLinkedFilter.setRoomsFrom(rooms);
            EventBus.getDefault().postSticky(deepLinkedFilter);
        } else {
            // Retrofit delivers this callback asynchronously, so request returns before the filter
            // event is posted.
            service.getDeepLinkedList(deepUrl, propertyType, options, new Callback<DeepLinkedFilter>() {
                @Override
                public void success(DeepLinkedFilter deepLinkedFilter, Response response) {
                    deepLinkedFilter.setBussiness(options.get("business").contentEquals("sale") ? "VENTA" : "RENTA");
                    // Marks the filter as a development search only when operation_type is exactly
                    // "developments".
                    deepLinkedFilter.setDevelopment(propertyType.contentEquals("developments"));
                    deepLinkedFilter.setPropertyTypeId(propertyTypeId);
                    deepLinkedFilter.setBathroomsFrom(bathRooms);
                    deepLinkedFilter.setGaragesFrom(garages);
                    deepLinkedFilter.setInitialPrice(initialPrice);
                    deepLinkedFilter.setFinalPrice(finalPrice);
                    deepLinkedFilter.setAreaFrom(areaFrom);
                    deepLinkedFilter.setAreaUpTo(areaUpTo);
                    deepLinkedFilter.setRoomsFrom(rooms);

                    EventBus.getDefault().postSticky(deepLinkedFilter);
                }

                @Override
                public void failure(RetrofitError error) {
                    // Subscribers find out about a failed lookup only through the sticky error
                    // event, not through the RetrofitError itself.
                    EventBus.getDefault().postSticky(new DeepLinkedFilterErrorEvent());
                }
            });
        }
    }
}
