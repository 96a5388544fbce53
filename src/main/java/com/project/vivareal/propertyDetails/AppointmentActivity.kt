/*
 * Hosts the scheduling flow. onCreate registers the logged-in user with Scheduler as a consumer,
 * sets up a toolbar with a close icon, and then starts Scheduler in schedulerViewGroup with this
 * activity as its listener. Scheduler reports view and touch events back through the listener
 * methods, which send them to legacy analytics. Each event name is built from the screen or
 * button, and the current user's id goes with it. The slide-up enter animation set in onCreate is
 * paired with the slide-down exit animation in finish.
 */
package com.project.vivareal.propertyDetails

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.jalderex.scheduler.Scheduler
import com.jalderex.scheduler.data.model.RoleType
import com.jalderex.scheduler.features.EventProperties
import com.project.vivareal.core.controllers.UserController
import com.project.vivareal.legacyAnalytics.AnalyticsManager
import com.project.vivareal.pojos.User
import org.json.JSONObject
import org.koin.android.ext.android.inject

class AppointmentActivity : AppCompatActivity(), Scheduler.SchedulerListener {

    private val userController: UserController by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(R.anim.slide_up_fade_in, 0)
        setContentView(R.layout.activity_scheduler)
        // initData runs first, so Scheduler already has the user when start is called in
        // initViews.
        initData()
        initViews()
    }

    private fun initData() {
        val user = userController.getUser()
        // With no logged-in user or no id, setUser is skipped, but Scheduler is still started.
        if (user != null && user.id != null) {
            val schedulerUser = com.jalderex.scheduler.data.model.User(user.id!!, user.name, RoleType.CONSUMER)
            Scheduler.setUser(schedulerUser)
        }
    }

    private fun initViews() {
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbarView))
        with(supportActionBar) {
            this?.setDisplayHomeAsUpEnabled(true)
            this?.setHomeAsUpIndicator(R.drawable.ic_close_white_24dp)
        }

        Scheduler.start(
            supportFragmentManager,
            R.id.schedulerViewGroup,
            this
        )
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    /**
     * Overriding finish means the home button and every other finish call both use the slide-down
     * exit.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(0, R.anim.slide_down_fade_out)
    }

    /**
     * A screen of "Calendar" gives the event name "ScheduleCalendarView". Only a fresh User
     * carrying the current id is sent, and that id is null when nobody is logged in.
     */
    override fun onViewEvent(properties: EventProperties.View) {
        AnalyticsManager.getInstance().schedulerEventLegacy(
            "Schedule${properties.screen}View",
            JSONObject(properties.properties),
            User().also {
                it.id = userController.getUser()?.id
            }
        )
    }

    /**
     * The button name is capitalized into the event name, so "confirm" becomes
     * "ScheduleConfirmTouched".
     */
    override fun onTouchEvent(properties: EventProperties.Touch) {
        AnalyticsManager.getInstance().schedulerEventLegacy(
            "Schedule${properties.button.capitalize()}Touched",
            JSONObject(properties.properties),
            User().also {
                it.id = userController.getUser()?.id
            }
        )
    }

    companion object {
        /**
         * No extras are passed, because the activity reads everything it needs from
         * UserController.
         */
        fun startActivity(context: Context) {
            val intent = Intent(context, AppointmentActivity::class.java)
            context.startActivity(intent)
        }
    }
}
