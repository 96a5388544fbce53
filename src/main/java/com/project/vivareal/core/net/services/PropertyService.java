package com.project.vivareal.core.net.services;

import com.project.vivareal.pojos.Property;

import retrofit.http.GET;
import retrofit.http.Path;

/**
 * One listing with its details (glue API).
 */
public interface PropertyService {
    /**
     * Synchronous: blocks until the answer arrives, and failures are thrown as RetrofitError.
     */
    @GET("/listings/{id}")
    Property getProperty(@Path("id") String id);
}
