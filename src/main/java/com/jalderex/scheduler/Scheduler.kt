package com.jalderex.scheduler

import androidx.fragment.app.FragmentManager
import com.jalderex.scheduler.data.model.User
import com.jalderex.scheduler.features.EventProperties
import com.jalderex.scheduler.features.schedule.ui.ScheduleFragment

/**
 * Entry point of the visit scheduler: the host sets the API base URL, the signed-in user and the
 * listing to visit, then starts the slot picker in one of its containers; the host's listener gets
 * the screens' analytics events, errors and the booking result.
 */
object Scheduler {

    /** Base URL of the scheduling API; read each time a screen builds its view model. */
    @Volatile
    var baseUrl: String = "http://localhost/"

    /**
     * Replaced on every start, so the screens report to the listener passed last.
     */
    var listener: SchedulerListener? = null

    private var user: User? = null
    private var listingId: String? = null
    private var publisherId: String? = null

    /**
     * Throws IllegalStateException when setUser was never called.
     */
    fun getUser(): User = checkNotNull(user) { "Scheduler.setUser must be called before scheduling" }

    fun setUser(user: User) {
        this.user = user
    }

    fun setListing(listingId: String, publisherId: String) {
        this.listingId = listingId
        this.publisherId = publisherId
    }

    /**
     * Shows the slot picker of the listing given to setListing in the container.
     */
    fun start(fragmentManager: FragmentManager, containerId: Int, listener: SchedulerListener) {
        // Checked before the listener is stored, so a failed start keeps the previous listener.
        val listing = checkNotNull(listingId) { "Scheduler.setListing must be called before start" }
        this.listener = listener
        // replace drops whatever fragment the container held. commit throws IllegalStateException
        // once the host's state has been saved.
        fragmentManager.beginTransaction()
            .replace(containerId, ScheduleFragment.newInstance(listing, publisherId.orEmpty()))
            .commit()
    }

    interface SchedulerListener {
        fun onViewEvent(properties: EventProperties.View)
        fun onTouchEvent(properties: EventProperties.Touch)

        /** Takes over the display of an error; retry, when given, repeats the failed request. */
        fun onError(message: String, retry: (() -> Unit)?) {}

        /** Called once a booking was sent successfully. */
        fun onSchedule() {}
    }
}
