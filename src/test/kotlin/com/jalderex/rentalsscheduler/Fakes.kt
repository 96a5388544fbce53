/*
 * Shared test doubles for the scheduler host, also used by the proposal tests. They are an
 * in-memory repository, preferences, navigation and analytics, each recording its calls, plus a
 * coroutine context that runs IO inline. A test keeps references to the fakes it passes into
 * hostModule. It sets inputs on them (schedule, dates, failure, user) and reads outputs from them
 * (sent, cancelled, datesAsked, opened, events). Defaults let a test supply only the fakes it
 * inspects.
 */
package com.jalderex.rentalsscheduler

import android.content.Context
import com.jalderex.proposal.domain.TransactionComposableResourceProvider
import com.jalderex.rentalsscheduler.domain.NavigationProvider
import com.jalderex.rentalsscheduler.domain.RentalsSchedulerAnalytics
import com.jalderex.rentalsscheduler.domain.RentalsSchedulerRepository
import com.jalderex.rentalsscheduler.domain.UserPreferencesRepository
import com.jalderex.rentalsscheduler.models.ScheduleInfo
import com.jalderex.rentalsscheduler.models.UserInfo
import com.jalderex.rentalsscheduler.utils.CoroutineContextProvider
import com.project.vivareal.rentalsscheduler.TransactionButtonsProvider
import kotlinx.coroutines.Dispatchers
import org.koin.dsl.module
import kotlin.coroutines.CoroutineContext

class FakeSchedulerRepository : RentalsSchedulerRepository {
    var schedule: Pair<String?, String?>? = null
    var dates: List<String> = emptyList()
    /**
     * When set, every repository call throws it before doing anything else.
     */
    var failure: Throwable? = null
    val sent = mutableListOf<Pair<ScheduleInfo, UserInfo>>()
    val cancelled = mutableListOf<String>()
    /**
     * Counts only getDates calls that succeed, because the increment runs after the failure check.
     */
    var datesAsked = 0

    /**
     * With no failure, let yields null and the elvis operator falls through to the stored value.
     */
    override suspend fun getSchedules(listingId: String?) = failure?.let { throw it } ?: schedule
    override suspend fun getDates(listingId: String?, advertiseId: String?) = failure?.let { throw it } ?: dates.also { datesAsked++ }
    /**
     * Records the schedule with its user and returns a fixed id.
     */
    override suspend fun sendScheduler(scheduleInfo: ScheduleInfo, userInfo: UserInfo): String {
        failure?.let { throw it }
        sent += scheduleInfo to userInfo
        return "new-id"
    }
    override suspend fun cancel(id: String) {
        failure?.let { throw it }
        cancelled += id
    }
}

/**
 * saveUserInfo overwrites user, so a test reads the last saved value. logged defaults to true.
 */
class FakeUserPreferences(var user: UserInfo? = null, var logged: Boolean = true) : UserPreferencesRepository {
    override fun getUserInfo() = user
    override fun saveUserInfo(user: UserInfo) { this.user = user }
    override fun isLogged() = logged
}

/**
 * Records each screen it would open by a short name.
 */
class FakeNavigation : NavigationProvider {
    val opened = mutableListOf<String>()
    override fun requestUserLogin(context: Context) { opened += "login" }
    override fun openTerms(context: Context) { opened += "terms" }
    override fun openPolicy(context: Context) { opened += "policy" }
}

class FakeAnalytics : RentalsSchedulerAnalytics {
    val events = mutableListOf<Pair<String, List<String>>>()
    override suspend fun sendEvent(listingId: String, advertisingId: String, action: String, errors: List<String>) {
        events += action to errors
    }
}

/** Runs the view models' IO work inline. */
object InlineContext : CoroutineContextProvider() {
    /**
     * Unconfined starts work on the calling thread. Since the fakes never really suspend, a
     * launched job finishes before the launching call returns.
     */
    override val io: CoroutineContext = Dispatchers.Unconfined
}

fun hostModule(
    repository: FakeSchedulerRepository = FakeSchedulerRepository(),
    preferences: FakeUserPreferences = FakeUserPreferences(),
    navigation: FakeNavigation = FakeNavigation(),
    analytics: FakeAnalytics = FakeAnalytics()
) = module {
    single<RentalsSchedulerRepository> { repository }
    single<UserPreferencesRepository> { preferences }
    single<NavigationProvider> { navigation }
    single<RentalsSchedulerAnalytics> { analytics }
    // This is the real buttons provider, not a fake.
    single<TransactionComposableResourceProvider> { TransactionButtonsProvider() }
    // Binding InlineContext here also makes code that resolves the provider from Koin run inline.
    single<CoroutineContextProvider> { InlineContext }
}

/**
 * With id and date null the screen books a new visit. Giving both shows an existing visit. "Rua A,
 * 10" is the address the screen displays.
 */
fun scheduleInfo(id: String? = null, date: String? = null) = ScheduleInfo(
    "account", "advertiser", "Ana", "ana@example.com", "ext", "listing-1", "origin-l",
    "origin", "RENTAL", "Rua A, 10", date, id, false
)
