/*
 * Runs Google sign-in on a Robolectric activity with a headless fragment and no Koin graph, checks
 * that the sign-in screen is launched for a result, then passes back a cancelled result with no
 * data and expects the login stream to fail with ApiException.
 */
package com.jalderex.core.data

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.common.api.ApiException
import com.jalderex.core.data.repository.GoogleSocialRepositoryImpl
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SocialSignInTest {

    @Test
    fun googleSignInStartsTheSignInScreenAndReportsAFailedResult() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = Fragment()
        // `commitNow` attaches the fragment at once, so login can start an activity for result
        // from it.
        activity.supportFragmentManager.beginTransaction().add(fragment, "sign-in").commitNow()
        val google = GoogleSocialRepositoryImpl()

        // `test()` subscribes right away, so the error sent later by onActivityResult is recorded.
        val result = google.login(fragment, null, mapOf("GOOGLE_KEY" to "client-id")).test()

        val started = shadowOf(activity).nextStartedActivityForResult
        assertTrue(started.intent.component!!.className.contains("SignIn"))
        // The fragment hands the result back with the request code the repository asked for.
        google.onActivityResult(34223, 0, null)
        // A result code of 0 with null data is expected to give exactly one ApiException; the
        // assertion message prints errors and values to help diagnose a failure.
        assertTrue(result.errors().toString() + result.values(), result.errors().single() is ApiException)
    }
}
