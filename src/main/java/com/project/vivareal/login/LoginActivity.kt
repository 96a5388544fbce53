/*
 * Collects an e-mail and a password, keeps them as a User, and asks LoginViewModel to log in. The
 * view model's LoginState LiveData then drives the screen. Loading shows or hides a progress
 * dialog. Success saves the credentials with SmartlockUtil and closes the activity. Error goes to
 * LoginErrorHandler together with the typed user. Sign-up runs as a child activity under
 * REQUEST_SIGN_UP, and only a RESULT_OK from it closes this screen.
 */
package com.project.vivareal.login

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.google.android.material.textfield.TextInputLayout
import com.jalderex.madmetrics.events.consumers.account.LoginEmailEvent
import com.project.vivareal.R
import com.project.vivareal.activity.ForgotPasswordActivity
import com.project.vivareal.analytics.Analytics
import com.project.vivareal.core.common.ErrorHandler
import com.project.vivareal.core.ui.activities.TrackableActionBarActivity
import com.project.vivareal.core.ui.fragments.ProgressDialogFragment
import com.project.vivareal.newAccount.NewAccountActivity
import com.project.vivareal.pojos.User
import com.project.vivareal.user.LoginState
import com.project.vivareal.util.SmartlockUtil
import org.koin.java.KoinJavaComponent.inject

/**
 * E-mail login. A login finishes with RESULT_OK and the intent it was started with (a listing to
 * save under extra_property), as does a sign-up started from here; the password can be reset from
 * here too.
 */
class LoginActivity : TrackableActionBarActivity() {
    /**
     * All three dependencies are looked up lazily from Koin on first use.
     */
    private val loginViewModel by inject<LoginViewModel>(LoginViewModel::class.java)
    private val analytics by inject<Analytics>(Analytics::class.java)
    private val errorHandler by inject<ErrorHandler>(ErrorHandler::class.java)

    private lateinit var wrapEmail: TextInputLayout
    private lateinit var wrapPassword: TextInputLayout
    /**
     * Holds the dialog currently shown, or null when no dialog is shown.
     */
    private var progress: ProgressDialogFragment? = null
    /**
     * The last credentials entered. It stays null until the first login click. On Success its
     * password is copied onto the returned user, and on Error it is passed to LoginErrorHandler.
     */
    private var user: User? = null

    override fun getScreenName() = "loginScreen"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.login_layout)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // The !! makes the activity fail at once if the layout lacks either field.
        wrapEmail = findViewById(R.id.til_login_email)!!
        wrapPassword = findViewById(R.id.til_login_password)!!
        wrapEmail.editText?.setText(intent.getStringExtra(EMAIL))

        // The activity is the lifecycle owner, so states are delivered only while the activity is
        // started.
        loginViewModel.state.observe(this, ::onLoginState)
        // Consent errors are only recorded, not shown to the user.
        loginViewModel.lgpdConsentError.observe(this, errorHandler::recordException)
    }

    private fun onLoginState(state: LoginState) {
        when (state) {
            is LoginState.Loading -> if (state.isLoading) showProgress() else dismissProgress()
            is LoginState.Success -> {
                dismissProgress()
                // The user returned by the view model gets the password typed on this screen
                // before SmartlockUtil saves it.
                SmartlockUtil(this).saveCredential(state.user.apply { password = user?.password }, null)
                // Hands back the intent the caller started this activity with, extras included.
                setResult(RESULT_OK, intent)
                finish()
            }
            is LoginState.Error -> {
                dismissProgress()
                // The typed user lets the handler react to the credentials that failed.
                LoginErrorHandler.handleError(this, state.error, user)
            }
            LoginState.Normal -> Unit
        }
    }

    private fun showProgress() {
        // Each Loading(true) shows a new dialog under the shared tag and overwrites the previous
        // reference.
        progress = ProgressDialogFragment.newInstance(null, getString(R.string.login_label_loading_message)).also {
            it.show(supportFragmentManager, ProgressDialogFragment.DIALOG_TAG)
        }
    }

    private fun dismissProgress() {
        // Plain dismiss could throw once the instance state has been saved. Clearing the field
        // makes a second call a no-op.
        progress?.dismissAllowingStateLoss()
        progress = null
    }

    /**
     * Throws if the layout has no EditText inside the TextInputLayout.
     */
    private val TextInputLayout.text get() = editText!!.text.toString()

    fun onButtonLoginClicked(view: View?) {
        // The provider is fixed to "VR" for e-mail login.
        val user = User().apply { email = wrapEmail.text; password = wrapPassword.text; provider = "VR" }
        this.user = user
        analytics.sendEvent(LoginEmailEvent())
        loginViewModel.loginWithEmail(user.email, user.password)
    }

    fun onTextViewForgotPasswordClicked(view: View?) =
        startActivity(Intent(this, ForgotPasswordActivity::class.java).putExtra(EMAIL, wrapEmail.text))

    fun onTextViewSignUpClicked(view: View?) =
        startActivityForResult(Intent(this, NewAccountActivity::class.java).putExtra("external_request", true), REQUEST_SIGN_UP)

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelling or failing the sign-up leaves the login screen open.
        if (requestCode == REQUEST_SIGN_UP && resultCode == RESULT_OK) {
            setResult(RESULT_OK, intent)
            finish()
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    companion object {
        const val EMAIL = "com.project.vivareal.login.LoginActivity.EMAIL"
        private const val REQUEST_SIGN_UP = 2
    }
}
