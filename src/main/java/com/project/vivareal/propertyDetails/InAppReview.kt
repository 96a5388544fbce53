/*
 * Shows the Google Play in-app review dialog only when the remote "user_show_inapp_review" toggle
 * is on. An analytics event is sent once the launched review flow completes.
 */
package com.project.vivareal.propertyDetails

import android.app.Activity
import com.google.android.play.core.review.ReviewManagerFactory
import com.project.vivareal.analytics.Analytics
import com.project.vivareal.core.common.RemoteConfigContract
import com.project.vivareal.core.ext.analytics.sendInAppFlowEvent

class InAppReview(
    private val remoteConfig: RemoteConfigContract,
    private val analytics: Analytics
) {
    private fun isInAppReviewAvailable() = remoteConfig.getToggle("user_show_inapp_review")

    fun showInAppReview(activity: Activity) {
        val manager = ReviewManagerFactory.create(activity)
        // The review request is made before the toggle is checked, and its result is only used
        // when the toggle is on.
        val request = manager.requestReviewFlow()
        if (isInAppReviewAvailable()) {
            request.addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    val reviewInfo = task.result
                    val flow = manager.launchReviewFlow(activity, reviewInfo)
                    // This completion listener runs whether or not Play actually showed the
                    // dialog, since the review API does not report that.
                    flow.addOnCompleteListener {
                        analytics.sendInAppFlowEvent()
                    }
                }
            }
        }
    }
}
