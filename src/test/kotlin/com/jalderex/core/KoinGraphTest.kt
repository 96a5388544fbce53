/*
 * Resolves each listed class from the Koin graph that CoreKoinTest starts before every test. That
 * graph is built from DataModuleImpl, NetworkModuleImpl and the module that counts social
 * sign-outs, with the Android context and the base-host property as its only outside inputs. If a
 * definition for a class, or for anything its constructor pulls in, is missing, the lookup throws
 * and the test fails on that class. The last check confirms that the Client handed to
 * DataModuleImpl is the one the graph serves.
 */
package com.jalderex.core

import com.jalderex.core.data.datasource.local.advertiser.ContactedListingRepository
import com.jalderex.core.data.datasource.local.account.AccountLocalRepository
import com.jalderex.core.domain.common.AuthenticatorInterceptor
import com.jalderex.core.domain.interactor.account.*
import com.jalderex.core.domain.interactor.advertiser.RemoveExpiredContactedListingsInteractor
import com.jalderex.core.domain.interactor.amenities.AmenitiesInteractor
import com.jalderex.core.domain.interactor.common.*
import com.jalderex.core.domain.interactor.deleteaccount.DeleteAccountInteractor
import com.jalderex.core.domain.interactor.events.SendLeadInteractor
import com.jalderex.core.domain.interactor.favorite.*
import com.jalderex.core.domain.interactor.filters.*
import com.jalderex.core.domain.interactor.listing.*
import com.jalderex.core.domain.interactor.mortgage.GetMortgageRulesInteractor
import com.jalderex.core.domain.interactor.negotiation.*
import com.jalderex.core.domain.interactor.recommendations.*
import com.jalderex.core.domain.interactor.savedsearches.*
import com.jalderex.core.domain.interactor.scheduler.*
import com.jalderex.core.domain.interactor.suggestions.*
import com.jalderex.core.domain.interactor.suggestions.v2.*
import com.jalderex.core.domain.repository.*
import com.jalderex.core.domain.repository.favorite.UserInterestRepository
import com.jalderex.core.domain.repository.filter.DeeplinkFilterRepository
import com.jalderex.core.domain.repository.filter.FilterRulesRepository
import com.jalderex.core.domain.repository.glossary.GlossaryRepository
import com.jalderex.core.domain.repository.negotiation.NegotiationRepository
import com.jalderex.core.domain.repository.scheduler.SchedulerRepository
import com.jalderex.core.domain.repository.unittype.UnitTypeRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class KoinGraphTest : CoreKoinTest() {

    /**
     * Every class of this library that the app or the library itself injects resolves from the two
     * modules, with nothing left to the app but the Android context.
     */
    @Test
    fun everyInjectedClassResolves() {
        // Lookups go by these exact types. An interface listed here resolves only if a module
        // declares a definition under that interface type.
        val classes = listOf(
            Client::class, AlfredContextProvider::class, AccountRepository::class, AccountLocalRepository::class,
            AuthenticatorInterceptor::class, GlossaryRepository::class, UnitTypeRepository::class,
            ListingRepository::class, UserInterestRepository::class, FilterRulesRepository::class,
            DeeplinkFilterRepository::class, LeadRepository::class, ContactedListingRepository::class,
            CurrentLocationSuggestionRepository::class, NegotiationRepository::class, SchedulerRepository::class,
            SocialRepository::class, LoginInteractor::class, LoginFacebookInteractor::class,
            LoginGoogleInteractor::class, CheckFacebookInteractor::class, ConfirmFacebookEmailInteractor::class,
            SignUpInteractor::class, LoadProfileInteractor::class, LocalUserProfileInteractor::class,
            LogoutInteractor::class, SendLGPDConsentInteractor::class, ChangePasswordInteractor::class,
            ChangeFacebookEmailInteractor::class, GetAccessTokenInteractor::class, GetCUIDInteractor::class,
            UserAgentInteractor::class, ValidatePasswordInteractor::class, DeleteAccountInteractor::class,
            GetListingsInteractor::class, GetListingByIdInteractor::class, GetListingsByUrlInteractor::class,
            GetExpandedListingsInteractor::class, GetFacetsInteractor::class, AmenitiesInteractor::class,
            FavoriteInteractor::class, DeleteFavoriteInteractor::class, GetFavoriteListingsInteractor::class,
            GetSavedSearchesInteractor::class, SaveSearchInteractor::class, DeleteSavedSearchInteractor::class,
            FilterRulesInteractor::class, LocalFilterRulesInteractor::class, LoadFilterParamsInteractor::class,
            SaveFilterParamsInteractor::class, GetFilterAppliedCountInteractor::class,
            GetFilterParamsFromUrlInteractor::class, GetUrlFromFilterParamsInteractor::class,
            GetDeeplinkFilterTranslatorInteractor::class, GetRecentSearchInteractor::class,
            SaveRecentSearchItemInteractor::class, GetLocationSuggestionsInteractor::class,
            GetLocationSuggestionSavedHistoryInteractor::class, SaveSuggestedLocationInteractor::class,
            ClearLocationSuggestionsInteractor::class, GetSearchLocationSuggestionsInteractor::class,
            MigrateLocationsToSuggestionsInteractor::class, SaveSuggestionInteractor::class,
            GetRecommendationsInteractor::class, GetSimilarityRecommendationsInteractor::class,
            SendLeadInteractor::class, RemoveExpiredContactedListingsInteractor::class,
            GetMortgageRulesInteractor::class, CreateNegotiationInteractor::class, CancelNegotiationInteractor::class,
            CounterOfferNegotiationInteractor::class, AcceptCounterOfferNegotiationInteractor::class,
            GetAllNegotiationsInteractor::class, GetNegotiationInteractor::class, GetProposalListInteractor::class,
            ScheduleInteractor::class, CancelScheduleInteractor::class, GetSchedulesInteractor::class,
            GetDatesScheduleInteractor::class,
        )
        // get<Any>(it) takes the KClass argument, so each lookup is for the listed class, not Any.
        // Definitions are created on first lookup, so constructor errors surface here.
        // assertNotNull labels a failure with the class's simple name.
        classes.forEach { assertNotNull(it.simpleName, GlobalContext.get().get<Any>(it)) }
        // CoreKoinTest passes a Client with Portal.VIVA_REAL to DataModuleImpl, and the resolved
        // Client must carry that portal.
        assertEquals(Portal.VIVA_REAL, get<Client>().portal)
    }
}
