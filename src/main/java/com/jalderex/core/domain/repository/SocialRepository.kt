/*
 * Wraps a social sign-in flow that starts from a Fragment and emits profiles through a
 * PublishSubject.
 */
package com.jalderex.core.domain.repository

import android.content.Intent
import androidx.fragment.app.Fragment
import com.jalderex.core.domain.entity.social.SocialProfile
import io.reactivex.subjects.PublishSubject

interface SocialRepository {
    fun login(fragment: Fragment, permissions: List<String>? = null, optionalParams: Map<String, String>?): PublishSubject<SocialProfile>
    fun logout()
    /**
     * The host passes its Android activity-result callback to this method.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
}
