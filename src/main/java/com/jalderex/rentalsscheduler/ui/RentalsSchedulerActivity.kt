/*
 * Reads a ScheduleInfo from the intent and closes at once without it. On a fresh start it hands
 * the ScheduleInfo to the view model, then draws ScheduleNavHost in the host's theme.
 */
package com.jalderex.rentalsscheduler.ui

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material.Colors
import androidx.compose.material.lightColors
import androidx.core.content.IntentCompat
import com.jalderex.rentalsscheduler.composables.ScheduleNavHost
import com.jalderex.rentalsscheduler.models.ScheduleInfo
import com.jalderex.rentalsscheduler.ui.theme.TransactionTheme
import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Hosts the rentals scheduler for the listing in the SCHEDULE_INFO extra; it finishes with
 * RESULT_OK once the flow ends. The theme takes the host's Colors from Koin when registered.
 */
class RentalsSchedulerActivity : ComponentActivity() {

    private val viewModel: RentalsSchedulerViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val scheduleInfo = IntentCompat.getParcelableExtra(intent, SCHEDULE_INFO, ScheduleInfo::class.java)
        // A missing extra ends the activity before any content is set, with the default
        // RESULT_CANCELED.
        if (scheduleInfo == null) {
            finish()
            return
        }
        // After a configuration change both values are non-null and the retained view model is
        // reused. A restore without a retained instance also starts the new view model again.
        if (savedInstanceState == null || lastNonConfigurationInstance == null) {
            viewModel.start(scheduleInfo)
        }
        val colors = getKoin().getOrNull<Colors>() ?: lightColors()
        setContent {
            TransactionTheme(colors) {
                // The completion callback sets RESULT_OK before finish() so the caller receives
                // it.
                ScheduleNavHost(viewModel, scheduleInfo) {
                    setResult(RESULT_OK)
                    finish()
                }
            }
        }
    }

    companion object {
        const val SCHEDULE_INFO = "SCHEDULE_INFO"
    }
}
