package com.project.vivareal.core.net.services;

import com.project.vivareal.core.jobs.LoadSavedPropertiesJob;

import retrofit.http.GET;

/**
 * The signed-in user's saved listings (glue API).
 */
public interface FavoritesService {
    /**
     * Synchronous: blocks the calling thread, so call it off the main thread.
     */
    @GET("/favorites")
    LoadSavedPropertiesJob.FavoriteListResponse list();
}
