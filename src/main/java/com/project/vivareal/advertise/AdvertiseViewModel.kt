/*
 * Turns each advertise-tab click type into its analytics call, together with the current user.
 */
package com.project.vivareal.advertise

import androidx.lifecycle.ViewModel

import com.project.vivareal.core.common.IAnalyticsManager
import com.project.vivareal.core.controllers.UserController

/**
 * The advertise tab's clicks, reported with the current user.
 */
class AdvertiseViewModel(
    private val analyticsManager: IAnalyticsManager,
    private val userController: UserController
) : ViewModel() {

    enum class AdvertiseEventType { BROWSER, PHONE }

    fun trackEvent(type: AdvertiseEventType) {
        when (type) {
            // userController.user is read at click time, so the event carries whoever is signed in
            // when the button is tapped.
            AdvertiseEventType.BROWSER -> analyticsManager.sendAdvertiseButtonClicked(userController.user)
            AdvertiseEventType.PHONE -> analyticsManager.sendAdvertisePhoneClicked(userController.user)
        }
    }
}
