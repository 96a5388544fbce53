package com.project.vivareal.core.net.services;

import com.project.vivareal.core.net.responses.UserLeadResponse;

import retrofit.http.GET;

/**
 * The listings the signed-in user sent leads to.
 */
public interface UserInterestService {
    /**
     * Synchronous call; run it off the main thread.
     */
    @GET("/user-interests")
    UserLeadResponse list();
}
