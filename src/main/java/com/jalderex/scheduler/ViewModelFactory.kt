/*
 * Builds the feature view models for ViewModelProvider from one process-wide factory. create
 * matches the requested class against four known view model types and constructs the match with
 * the shared Application and a value from Injection.obtain(); obtain lazily creates the single
 * factory.
 */
package com.jalderex.scheduler

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.jalderex.scheduler.features.appointment.viewModel.AppointmentViewModel
import com.jalderex.scheduler.features.confirmation.viewModel.ConfirmationViewModel
import com.jalderex.scheduler.features.detail.viewModel.DetailViewModel
import com.jalderex.scheduler.features.schedule.viewModel.ScheduleViewModel

internal class ViewModelFactory constructor(
    private val application: Application) :
    ViewModelProvider.NewInstanceFactory() {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Branches are tried in order and the first type that modelClass is assignable from wins;
        // any other class throws IllegalArgumentException.
        val viewModel: ViewModel = when {

            modelClass.isAssignableFrom(ScheduleViewModel::class.java) -> ScheduleViewModel(
                application, Injection.obtain())

            modelClass.isAssignableFrom(ConfirmationViewModel::class.java) -> ConfirmationViewModel(
                application, Injection.obtain())

            modelClass.isAssignableFrom(AppointmentViewModel::class.java) -> AppointmentViewModel(
                application, Injection.obtain())

            modelClass.isAssignableFrom(DetailViewModel::class.java) -> DetailViewModel(
                application, Injection.obtain())

            else -> throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
        }
        @Suppress("UNCHECKED_CAST")
        return viewModel as T
    }

    companion object {

        @Volatile
        private var INSTANCE: ViewModelFactory? = null

        /**
         * Double-checked locking: the volatile read skips the lock once set, and the second check
         * inside stops two threads both creating a factory. The Application from the first call is
         * kept and later arguments are ignored.
         */
        fun obtain(application: Application): ViewModelFactory {
            return INSTANCE ?: synchronized(ViewModelFactory::class.java) {
                INSTANCE ?: ViewModelFactory(application).also { INSTANCE = it }
            }
        }
    }
}
