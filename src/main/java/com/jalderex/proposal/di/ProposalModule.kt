package com.jalderex.proposal.di

import com.jalderex.proposal.ProposalViewModel
import com.jalderex.rentalsscheduler.di.rentalsSchedulerModule
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module

/**
 * The proposal flow's view model. The host registers the contracts of com.jalderex.proposal.domain
 * (repository, navigation, analytics, TransactionComposableResourceProvider) and the rentals
 * scheduler's UserPreferencesRepository.
 */
val proposalModule = module {
    // Including the scheduler module means loading proposalModule alone also registers the
    // scheduler view models and CoroutineContextProvider.
    includes(rentalsSchedulerModule)
    // The five get() calls resolve by type, in the order of ProposalViewModel's constructor
    // parameters.
    viewModel { ProposalViewModel(get(), get(), get(), get(), get()) }
}
