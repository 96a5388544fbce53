/*
 * Binds the rentals scheduler's domain contracts to the app's implementations as Koin singletons,
 * and turns a listing and the current user into the ScheduleInfo that starts a booking. Each get()
 * is resolved from the constructor's parameter type, so the scheduling interactors,
 * UserController, SystemPreferences and Analytics must be declared in a loaded module.
 */
package com.project.vivareal.rentalsscheduler

import com.jalderex.core.Portal
import com.jalderex.proposal.domain.TransactionComposableResourceProvider
import com.jalderex.rentalsscheduler.domain.NavigationProvider
import com.jalderex.rentalsscheduler.domain.RentalsSchedulerAnalytics
import com.jalderex.rentalsscheduler.domain.RentalsSchedulerRepository
import com.jalderex.rentalsscheduler.domain.UserPreferencesRepository
import com.jalderex.rentalsscheduler.models.ScheduleInfo
import com.project.vivareal.pojos.Property
import com.project.vivareal.pojos.User
import org.koin.dsl.module

/**
 * The contracts the rentals scheduler's module (rentalsSchedulerModule) takes from the app.
 */
val rentalsSchedulerHostModule = module {
    // The four get() calls fill the schedules, dates, booking and cancel interactors in
    // constructor order.
    single<RentalsSchedulerRepository> { RentalsSchedulerRepositoryImpl(get(), get(), get(), get()) }
    // Resolves to UserController then SystemPreferences.
    single<UserPreferencesRepository> { UserPreferencesRepositoryImpl(get(), get()) }
    single<NavigationProvider> { NavigationProviderImpl() }
    single<RentalsSchedulerAnalytics> { RentalsSchedulerAnalyticsImpl(get()) }
    single<TransactionComposableResourceProvider> { TransactionButtonsProvider() }
}

/**
 * A rental visit to this listing booked by [user] through the app (a guest's fields are empty).
 */
fun Property.toScheduleInfo(user: User) = ScheduleInfo(
    accountId = user.id.orEmpty(),
    advertiserId = metadata?.advertiserId.orEmpty(),
    name = user.name.orEmpty(),
    email = user.email.orEmpty(),
    externalId = externalId.orEmpty(),
    listingId = propertyId,
    listingOrigin = Portal.VIVA_REAL.source.uppercase(),
    origin = "APP",
    transactionType = "RENTAL",
    address = addressAndNeighborhood,
    date = null,
    id = null,
    isVisitByVideoCall = false
)
