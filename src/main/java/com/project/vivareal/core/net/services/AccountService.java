package com.project.vivareal.core.net.services;

import java.util.Map;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.POST;

/**
 * The account API of the app's own screens.
 */
public interface AccountService {
    /**
     * Confirms the e-mail of a new account with the token of the confirmation link.
     */
    @POST("/account/email-confirmation")
    void confirmEmail(@Body Map<String, String> request, Callback<String> callback);
}
