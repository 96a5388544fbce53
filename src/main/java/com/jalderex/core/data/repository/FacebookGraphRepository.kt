/*
 * Declares an asynchronous Facebook profile lookup that reports its result through a callback.
 */
package com.jalderex.core.data.repository

import com.facebook.AccessToken
import com.jalderex.core.domain.entity.social.SocialProfile

interface FacebookGraphRepository {
    fun meRequest(accessToken: AccessToken, callback: (SocialProfile?) -> Unit)
}
