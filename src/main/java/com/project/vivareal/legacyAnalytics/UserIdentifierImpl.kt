package com.project.vivareal.legacyAnalytics

import android.content.Context
import com.project.vivareal.core.common.ErrorHandler
import com.project.vivareal.core.common.UserIdentifier
import com.project.vivareal.pojos.User

/**
 * Names the user in the crash reports, so that a report can be told apart by account.
 */
class UserIdentifierImpl : UserIdentifier {
    /**
     * A null id or provider is written as "", so both keys are set on every call.
     */
    override fun setUser(context: Context, user: User) {
        ErrorHandler.setCustomKey("user_id", user.id.orEmpty())
        ErrorHandler.setCustomKey("user_provider", user.provider.orEmpty())
    }

    /**
     * Only the first word is kept after trimming: "  Jo Ann " gives "Jo", and null gives "".
     */
    override fun setFirstName(context: Context, firstName: String?) {
        ErrorHandler.setCustomKey("user_first_name", firstName?.trim()?.substringBefore(' ').orEmpty())
    }
}
