package com.project.vivareal.rentalsscheduler

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.jalderex.rentalsscheduler.domain.NavigationProvider
import com.project.vivareal.core.common.Util
import com.project.vivareal.login.LoginActivity

/**
 * The rentals scheduler's ways out of the app's screens: the log-in (LoginActivity, for result in
 * the activity that hosts the button, which carries on to the scheduler once signed in) and the
 * terms of use and privacy policy the lead form opens too.
 */
class NavigationProviderImpl : NavigationProvider {

    /**
     * The context must be an Activity or the cast throws. The result comes back to that activity
     * under REQUEST_LOGIN.
     */
    override fun requestUserLogin(context: Context) {
        (context as Activity).startActivityForResult(Intent(context, LoginActivity::class.java), REQUEST_LOGIN)
    }

    override fun openTerms(context: Context) = Util.showTermsOfUseTab(context)

    override fun openPolicy(context: Context) = Util.showPrivacyPolicyTab(context)

    companion object {
        // MainActivityTest expects this code (5101) on the log-in started from a heart.
        const val REQUEST_LOGIN = 5101
    }
}
