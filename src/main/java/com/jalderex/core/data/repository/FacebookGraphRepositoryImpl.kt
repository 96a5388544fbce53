/*
 * Fetches the user's Facebook profile with an asynchronous Graph "me" request, parses the JSON
 * into a SocialProfile, attaches the token string and hands it to the callback.
 */
package com.jalderex.core.data.repository

import android.os.Bundle
import com.facebook.AccessToken
import com.facebook.GraphRequest
import com.google.gson.Gson
import com.jalderex.core.domain.entity.social.SocialProfile

class FacebookGraphRepositoryImpl : FacebookGraphRepository {

    override fun meRequest(accessToken: AccessToken, callback: (SocialProfile?) -> Unit) {
        GraphRequest.newMeRequest(accessToken) { meJson, _ ->
            Gson().fromJson("$meJson", SocialProfile::class.java)?.also {
                it.accessToken = accessToken.token
                callback(it)
            }
        }.apply {
            parameters = Bundle().apply {
                putString("fields", "id,name,first_name,last_name,link,email")
            }
        }.executeAsync()
    }

}
