package com.project.vivareal.core.net.services;

import com.project.vivareal.pojos.DeepLinkedFilter;

import java.util.Map;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.QueryMap;

/**
 * Resolves the location path of a deep link (such as "sp/sao-paulo/moema") into a search location.
 */
public interface LocationService {

    /**
     * encode = false keeps the slashes of locationPath, as in "sp/sao-paulo/moema", so it spans
     * several path segments.
     */
    @GET("/deeplink/{operationType}/{locationPath}")
    void getDeepLinkedList(@Path(value = "locationPath", encode = false) String locationPath,
                           @Path("operationType") String operationType,
                           @QueryMap Map<String, String> options,
                           Callback<DeepLinkedFilter> callback);
}
