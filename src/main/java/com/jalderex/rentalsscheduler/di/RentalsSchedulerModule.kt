package com.jalderex.rentalsscheduler.di

import com.jalderex.rentalsscheduler.ui.RentalsCardViewModel
import com.jalderex.rentalsscheduler.ui.RentalsSchedulerViewModel
import com.jalderex.rentalsscheduler.utils.CoroutineContextProvider
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module

/**
 * The rentals scheduler's view models. The host registers the contracts of
 * com.jalderex.rentalsscheduler.domain (repository, user preferences, navigation, analytics) and,
 * for the screens, a com.jalderex.proposal.domain.TransactionComposableResourceProvider.
 */
val rentalsSchedulerModule = module {
    // One CoroutineContextProvider is shared by both view models. Each get() resolves by type in
    // constructor order.
    single { CoroutineContextProvider() }
    viewModel { RentalsSchedulerViewModel(get(), get(), get(), get(), get()) }
    viewModel { RentalsCardViewModel(get(), get(), get(), get()) }
}
