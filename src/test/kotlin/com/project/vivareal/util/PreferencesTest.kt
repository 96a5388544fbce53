/*
 * Exercises what the app keeps on the device: SystemPreferences, LastLocationRepository, two
 * filter migrations and two loaders that fetch remote JSON, all taken from the AppKoinTest
 * container. The account is deleted after each test so a signed-in user never carries over. The
 * first test is one sequence whose later steps rely on the lead, token and user saved at its
 * start.
 */
package com.project.vivareal.util

import android.preference.PreferenceManager
import com.jalderex.core.data.datasource.local.account.AccountLocalRepository
import com.jalderex.core.domain.entity.account.response.UserResponse
import com.jalderex.core.domain.entity.filters.FilterParams
import com.jalderex.core.domain.entity.filters.FilterRule
import com.jalderex.core.domain.interactor.filters.LoadFilterParamsInteractor
import com.jalderex.core.domain.interactor.filters.LocalFilterRulesInteractor
import com.jalderex.core.domain.interactor.filters.SaveFilterParamsInteractor
import com.jalderex.core.domain.interactor.mortgage.GetMortgageRulesInteractor
import com.project.vivareal.AppKoinTest
import com.project.vivareal.core.common.SystemPreferences
import com.project.vivareal.core.data.LastLocationRepository
import com.project.vivareal.core.enums.PreferredContact
import com.project.vivareal.loader.DeeplinkFilterGlossaryLoader
import com.project.vivareal.loader.MortgageRulesLoader
import com.project.vivareal.npv.filter.migration.SearchLocationMigration
import com.project.vivareal.npv.filter.migration.UnitTypeMigration
import com.project.vivareal.pojos.AccountToken
import com.project.vivareal.pojos.Lead
import com.project.vivareal.pojos.SearchLocation
import com.project.vivareal.pojos.User
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PreferencesTest : AppKoinTest() {

    private val preferences get() = get<SystemPreferences>()

    @After
    fun signOut() = get<AccountLocalRepository>().deleteAccount()

    @Test
    fun preferencesKeepTheLeadTheSessionAndTheConsent() {
        // The lead is saved as Ana, but a signed-in user is saved next.
        preferences.saveLead(Lead().apply { name = "Ana"; email = "ana@example.com"; phoneNumber = "11987654321"; preferredContactSource = PreferredContact.PHONE })
        preferences.saveToken(AccountToken("access", "refresh", 60))
        preferences.saveUser(User().apply { id = "u1"; name = "Bia"; provider = "VR" })

        preferences.loadLead().run {
            // The loaded lead takes its name from the saved user, while email and preferred
            // contact stay the lead's.
            assertEquals("Bia", name)
            assertEquals("ana@example.com", email)
            assertEquals(PreferredContact.PHONE, preferredContactSource)
        }
        assertEquals("access", preferences.loadToken().accessToken)
        assertEquals("VR", preferences.userAccountProvider())

        // nobody signed in: the device's consent stands
        assertSame(User.INVALID, preferences.loadUser())
        preferences.setUserHasAlreadyConsentedToPrivacyTerms(true)
        assertTrue(preferences.userHasAlreadyConsentedToPrivacyTerms())

        // a profile without the server's opt-ins keeps the device's consent too
        get<AccountLocalRepository>().setUser(UserResponse(name = "Bia", uuid = "u1", privacyTermsOptIns = null))
        preferences.loadUser().run {
            assertEquals("u1", id)
            assertTrue(privacyTermsUserConsent)
        }

        // a consent older than the remote-config limit (10 days) expires
        val old = System.currentTimeMillis() - 11 * 24 * 3600 * 1000L
        // The raw JSON goes under the consent key with a creation time 11 days back; commit writes
        // synchronously, so the next read sees it.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
            .putString("local_privacy_terms_user_consent_flag", """{"consent":true,"createdAtInMillis":$old}""").commit()
        preferences.expiresLocalUserConsentIfNeeded()
        assertFalse(preferences.userHasAlreadyConsentedToPrivacyTerms())
        // With the token removed, loading gives null, not an empty token.
        preferences.removeToken()
        assertNull(preferences.loadToken())
    }

    @Test
    fun lastSearchedLocationsAreKeptInOrder() {
        val moema = SearchLocation("BR>SP>Moema").apply { name = "Moema"; neighborhood = "Moema"; type = "neighborhood"; latitude = -23.6; longitude = -46.66 }
        val pinheiros = SearchLocation("BR>SP>Pinheiros").apply { name = "Pinheiros"; neighborhood = "Pinheiros"; type = "neighborhood" }
        // Given coordinates and a name but no location path.
        val onTheMap = SearchLocation(-23.5, -46.6, "Mapa")

        preferences.saveLastLocation(listOf(moema, pinheiros))
        // Names come back in the order they were saved.
        assertEquals(listOf("Moema", "Pinheiros"), preferences.lastSearchLocations.map { it.name })

        val repository = get<LastLocationRepository>()
        repository.saveAll(listOf(moema, onTheMap))
        // Only the location with a path counts as a suggestion; the one from the map is left out.
        assertEquals(listOf("Moema"), repository.listAllSuggestions().map { it.name })
        assertEquals("BR>SP>Moema", repository.suggestionsToAddress().single().locationId)
        // Every saved location is kept, map point included, in save order.
        assertEquals(listOf(-23.6, -23.5), repository.allSavedLocations().blockingFirst().map { it.lat })
        repository.clear()
        assertTrue(repository.listAll().isEmpty())
    }

    @Test
    fun migrationsRunOnce() {
        preferences.saveLastLocation(listOf(SearchLocation("BR>SP>Moema").apply { name = "Moema"; neighborhood = "Moema"; type = "neighborhood" }))
        // The migration empties the old last-locations list and, as the next assertion expects,
        // saves filter params holding exactly the first local filter rule.
        get<SearchLocationMigration>().migrate().blockingAwait()
        assertTrue(preferences.lastSearchLocations.isEmpty())
        assertEquals(listOf(get<LocalFilterRulesInteractor>().execute().first()), get<LoadFilterParamsInteractor>().execute()!!.filterRules)

        // the country house unit type is gone: saved filters lose it, once
        fun saveRules(vararg unitTypes: String) = get<SaveFilterParamsInteractor>().execute(
            FilterParams.Builder(FilterParams()).withFilterRules(unitTypes.map { FilterRule(name = it, unitTypeV3 = it) }).build<FilterParams>()
        )
        // One filter rule per unit type, named after it.
        saveRules("COUNTRY_HOUSE", "HOME")
        get<UnitTypeMigration>().migrate().blockingAwait()
        // Only HOME survives the first unit-type migration.
        assertEquals(listOf("HOME"), get<LoadFilterParamsInteractor>().execute()!!.filterRules.map { it.unitTypeV3 })
        saveRules("COUNTRY_HOUSE")
        // Both migrations run again after COUNTRY_HOUSE is saved back, and they leave it in place,
        // so each does its work once.
        get<SearchLocationMigration>().migrate().andThen(get<UnitTypeMigration>().migrate()).blockingAwait()
        assertEquals(listOf("COUNTRY_HOUSE"), get<LoadFilterParamsInteractor>().execute()!!.filterRules.map { it.unitTypeV3 })
    }

    @Test
    fun loadersFetchTheDeepLinkGlossaryAndTheMortgageRules() = runBlocking {
        respond("/public/v1/deeplink_filter_glossary.json", 200, """{"quartos":"bedrooms"}""")
        respond("/public/v1/mortgage_rules.json", 200, """{"rules":[{"id":"r1","minValue":"100000","maxValue":null,"url":"https://bank.example/r1"}]}""")

        get<DeeplinkFilterGlossaryLoader>().loadGlossary()
        get<MortgageRulesLoader>().loadMortgageRules()

        // Reading each recorded request checks that both loaders called their path.
        request("/public/v1/deeplink_filter_glossary.json")
        request("/public/v1/mortgage_rules.json")
        // The rules are stored after the fetch returns, so the test polls until the interactor
        // sees them.
        waitUntil { runBlocking { get<GetMortgageRulesInteractor>().execute() }.isNotEmpty() }
        // r1 is the id in the mortgage reply queued above.
        assertEquals(listOf("r1"), get<GetMortgageRulesInteractor>().execute().map { it.id })
    }
}
