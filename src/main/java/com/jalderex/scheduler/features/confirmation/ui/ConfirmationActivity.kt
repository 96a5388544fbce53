/*
 * Hosts the confirmation step as a full-screen activity that slides up on open and down on close.
 * It reads the ScheduleItem from the intent extra in onInitData, which onInitViews and
 * onBackPressed then rely on. It also places a ConfirmationFragment built from that item in the
 * root container. Leaving with back reports an abort touch event to the optional Scheduler
 * listener before the default back handling runs.
 */
package com.jalderex.scheduler.features.confirmation.ui

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.jalderex.R
import com.jalderex.scheduler.Scheduler
import com.jalderex.scheduler.base.BaseActivity
import com.jalderex.scheduler.features.EventProperties
import com.jalderex.scheduler.features.schedule.model.ScheduleItem
import com.jalderex.scheduler.features.schedule.ui.ScheduleFragment

internal class ConfirmationActivity : BaseActivity() {

    /**
     * Set in onInitData; since it is lateinit, reading it before then throws.
     */
    private lateinit var item: ScheduleItem

    override fun finish() {
        // The exit animation is set right after super.finish so that it applies to this closing.
        super.finish()
        overridePendingTransition(R.anim.slide_from_top, R.anim.slide_to_bottom)
    }

    override fun onBackPressed() {
        Scheduler.listener?.onTouchEvent(
            EventProperties.Touch(
                "abort",
                mapOf(
                    "date" to item.date,
                    "userId" to item.userId,
                    "listingId" to item.listingId,
                    "publisherId" to item.publisherId
                )
            )
        )
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Entry animation for this activity's appearance; the matching exit animation is set in
        // finish.
        overridePendingTransition(R.anim.slide_from_bottom, R.anim.slide_to_top)
        super.onCreate(savedInstanceState)
    }

    override fun onInitData() {
        item = requiredExtra("EXTRA_SCHEDULE")
    }

    override fun onInitViews() {
        setContentView(R.layout.activity_scheduler_confirmation)

        // Added once: after a recreation the restored fragment is already there.
        if (supportFragmentManager.findFragmentByTag("Confirmation") == null) supportFragmentManager
            .beginTransaction()
            .add(
                R.id.confirmationRootViewGroup,
                ConfirmationFragment.newInstance(item),
                "Confirmation"
            )
            .commit()
    }

    companion object {
        fun start(fragment: Fragment, item: ScheduleItem) {
            val intent = Intent(fragment.context, ConfirmationActivity::class.java)
            // The key must match the one onInitData reads back with requiredExtra.
            intent.putExtra("EXTRA_SCHEDULE", item)
            // Started from the fragment so its onActivityResult receives its confirmation request
            // and the RESULT_OK set on success.
            fragment.startActivityForResult(intent, ScheduleFragment.CONFIRMATION_REQUEST_CODE)
        }
    }
}
