/*
 * Turns a login failure into a screen change or an alert on the given Activity. handleError checks
 * the error's type in order, so the first AccountException subtype that matches decides what
 * happens. Email-not-verified and temporary-password errors open another Activity and finish this
 * one. A missing Facebook account opens the Facebook email confirmation screen. Bad credentials
 * show a fixed alert, and any other non-null error is logged and shown with its own message.
 */
package com.project.vivareal.login

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import com.jalderex.core.domain.exception.AccountException
import com.project.vivareal.R
import com.project.vivareal.activity.EmailConfirmationSentActivity
import com.project.vivareal.activity.FacebookEmailConfirmationActivity
import com.project.vivareal.activity.TemporaryPasswordActivity
import com.project.vivareal.core.common.ErrorHandler
import com.project.vivareal.core.common.GUIUtils
import com.project.vivareal.pojos.User
import org.koin.java.KoinJavaComponent.inject

object LoginErrorHandler {
    /**
     * Koin resolves this lazily, so the ErrorHandler is looked up only when an unexpected error is
     * first logged.
     */
    private val errorHandler by inject<ErrorHandler>(ErrorHandler::class.java)

    @JvmStatic
    fun handleError(context: Activity, error: Throwable?, user: User?) {
        // A null error falls through to the else branch, where the null check means nothing is
        // shown.
        when (error) {
            is AccountException.EmailNotVerifiedException ->
                if (user != null) {
                    // The user's email goes in as an extra for the confirmation screen; if user is
                    // null this branch does nothing, and the login screen stays open.
                    context
                        .startActivity(Intent(context, EmailConfirmationSentActivity::class.java)
                            .apply { putExtra("com.project.vivareal.login.LoginActivity.EMAIL", user.email) })
                    context.finish()
                }

            is AccountException.TemporaryPasswordMatchesException -> {
                context.startActivity(Intent(context, TemporaryPasswordActivity::class.java))
                context.finish()
            }
            is AccountException.FacebookNotExistsException -> {
                // Unlike the two branches above, this one leaves the current Activity open, and it
                // launches nothing if the Activity is already finishing.
                context.run {
                    if (!isFinishing) {
                        FacebookEmailConfirmationActivity.launchActivity(context, user)
                    }
                }
            }
            is AccountException.CredentialsExceptions ->
                GUIUtils.showAlertDialog(context, R.string.label_title_warning,
                    R.string.label_user_not_found,
                    android.R.string.ok, ::dismissDialog)
            else ->
                if (error != null) {
                    // The message is logged only when it is non-null, but the alert below is shown
                    // either way.
                    error.message?.let {
                        errorHandler.log(it)
                    }
                    GUIUtils.showAlertDialog(
                        context, R.string.label_unexpected_error,
                        error.message, android.R.string.ok, ::dismissErrorDialog)
                }
        }
    }

    /**
     * Both dismiss handlers only close the dialog and ignore the button id.
     */
    private fun dismissDialog(dialog: DialogInterface, id: Int) {
        dialog.dismiss()
    }

    private fun dismissErrorDialog(dialog: DialogInterface, id: Int) {
        dialog.dismiss()
    }

}
