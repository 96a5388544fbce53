/*
 * Confirms a Facebook user's e-mail. launchActivity passes the User as a serializable extra.
 * onCreate binds its e-mail into the layout and asks LoginViewModel to confirm it, and any
 * LoginState.Error goes to LoginErrorHandler together with the same user.
 */
package com.project.vivareal.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.project.vivareal.R
import com.project.vivareal.core.ui.activities.TrackableActionBarActivity
import com.project.vivareal.databinding.FacebookEmailConfirmationBindingImpl
import com.project.vivareal.login.LoginErrorHandler
import com.project.vivareal.login.LoginViewModel
import com.project.vivareal.pojos.User
import com.project.vivareal.user.LoginState
import org.koin.java.KoinJavaComponent.inject

/**
 * For a Facebook user with no account yet: confirms the e-mail Facebook gave, which sends the
 * confirmation link, and shows where it went.
 */
class FacebookEmailConfirmationActivity : TrackableActionBarActivity() {
    /**
     * Resolved from Koin on first use.
     */
    private val loginViewModel by inject<LoginViewModel>(LoginViewModel::class.java)

    override fun getScreenName() = "facebookEmailConfirmationScreen"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing or null extra gives an empty User, so the screen still opens.
        val user = intent.getSerializableExtra(EXTRA_USER) as User? ?: User()
        val binding = FacebookEmailConfirmationBindingImpl(null, layoutInflater.inflate(R.layout.facebook_email_confirmation, null))
        setContentView(binding.root)
        binding.setUserEmail(user.email)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Observed with the activity as lifecycle owner, so updates stop when it is destroyed.
        loginViewModel.state.observe(this) { state ->
            if (state is LoginState.Error) LoginErrorHandler.handleError(this, state.error, user)
        }
        // Sent only on the first create, so recreating the activity, for example on rotation, does
        // not send the confirmation again.
        if (savedInstanceState == null) loginViewModel.confirmFacebookEmail(user)
    }

    /**
     * The up arrow only finishes this screen.
     */
    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    companion object {
        private const val EXTRA_USER = "com.project.vivareal.activity.FacebookEmailConfirmationActivity.USER"

        @JvmStatic
        fun launchActivity(activity: Activity, user: User?) =
            activity.startActivity(Intent(activity, FacebookEmailConfirmationActivity::class.java).putExtra(EXTRA_USER, user))
    }
}
