package com.project.vivareal.core.managers

import io.reactivex.disposables.CompositeDisposable

/**
 * The subscriptions held for the user's listings while a screen is open; TrackableActionBarActivity
 * drops them when its screen goes away.
 */
class UserPropertyManager private constructor() {
    private val subscriptions = CompositeDisposable()

    fun unsubscribe() = subscriptions.clear()

    companion object {
        private val instance = UserPropertyManager()

        @JvmStatic
        fun getInstance() = instance
    }
}
