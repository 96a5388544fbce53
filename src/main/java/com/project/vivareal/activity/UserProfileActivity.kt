/*
 * Edits the signed-in user's name. The stored user from SystemPreferences fills the name field and
 * the e-mail label, and saving sends the trimmed name through AccountRepository. A successful
 * update posts a sticky UpdateProfileEvent and finishes with RESULT_OK. An HTTP 401 finishes with
 * RESULT_INVALID_CREDENTIALS, and any other failure shows an error dialog and keeps the screen
 * open. Update subscriptions live in a CompositeDisposable that onDestroy clears.
 */
package com.project.vivareal.activity

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout
import com.jalderex.core.domain.entity.account.request.UserUpdateProfileRequest
import com.jalderex.core.domain.repository.AccountRepository
import com.project.vivareal.R
import com.project.vivareal.core.common.GUIUtils
import com.project.vivareal.core.common.SystemPreferences
import com.project.vivareal.core.ext.disposedBy
import com.project.vivareal.core.ext.mainThreadSafe
import com.project.vivareal.core.ui.activities.TrackableActionBarActivity
import com.project.vivareal.util.events.UpdateProfileEvent
import de.greenrobot.event.EventBus
import io.reactivex.disposables.CompositeDisposable
import org.koin.java.KoinJavaComponent.inject
import retrofit2.HttpException

/**
 * The profile editor the account tab opens for result: RESULT_OK once the name is saved,
 * RESULT_LOGOUT when the user signs out here, RESULT_INVALID_CREDENTIALS when the account API no
 * longer takes the session.
 */
class UserProfileActivity : TrackableActionBarActivity() {
    private val accountRepository by inject<AccountRepository>(AccountRepository::class.java)
    private val systemPreferences by inject<SystemPreferences>(SystemPreferences::class.java)
    /**
     * Holds the pending update. Clearing it in onDestroy disposes that update, so its callbacks do
     * not run on a destroyed activity.
     */
    private val disposables = CompositeDisposable()
    private lateinit var wrapName: TextInputLayout

    override fun getScreenName() = "profileScreen"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.user_profile_layout)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        wrapName = findViewById(R.id.til_profile_name)!!
        val user = systemPreferences.loadUser()
        wrapName.editText!!.setText(user.name)
        findViewById<TextView>(R.id.txt_profile_email)!!.text = user.email
    }

    fun onButtonSaveClicked(view: View?) {
        // Trimming makes a name of only spaces count as empty.
        val name = wrapName.editText!!.text.toString().trim()
        if (name.isEmpty()) {
            // An empty name only marks the field, and no request is sent.
            wrapName.error = getString(R.string.label_required_field)
            return
        }
        accountRepository.updateProfile(UserUpdateProfileRequest(name = name)).mainThreadSafe()
            .subscribe({
                // Sticky, so a subscriber that registers after this screen closes still receives
                // the event.
                EventBus.getDefault().postSticky(UpdateProfileEvent())
                setResult(RESULT_OK)
                finish()
            }, { error ->
                if (error is HttpException && error.code() == 401) {
                    setResult(RESULT_INVALID_CREDENTIALS)
                    finish()
                } else {
                    // `as? Exception` passes null for a Throwable that is not an Exception, such
                    // as an Error.
                    GUIUtils.showErrorDialog(this, error as? Exception, null)
                }
            }).disposedBy(disposables)
    }

    fun onButtonLogoutClicked(view: View?) {
        // Nothing is cleared here; the result code is the only signal the caller gets.
        setResult(RESULT_LOGOUT)
        finish()
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    override fun onDestroy() {
        // clear() disposes the pending update but leaves the container usable.
        disposables.clear()
        super.onDestroy()
    }

    companion object {
        /** The result codes AccountFragment reads. */
        const val RESULT_LOGOUT = 6001
        const val RESULT_INVALID_CREDENTIALS = 6002
    }
}
