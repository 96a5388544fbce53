package com.jalderex.core.domain.entity.social

import com.google.gson.annotations.SerializedName

/**
 * Profile handed back by a social sign-in (Facebook Graph "me" fields or a Google account).
 */
class SocialProfile {
    /**
     * There is no SerializedName, so Gson reads this field under its own name "accessToken".
     */
    var accessToken: String? = null
    /**
     * JSON "id" fills idGoogle whichever provider sent it, Facebook included.
     */
    @SerializedName("id")
    var idGoogle: String? = null
    @SerializedName("email")
    var email: String? = null
    @SerializedName("first_name")
    var firstName: String? = null
    @SerializedName("last_name")
    var lastName: String? = null
}
