/*
 * Fills a Koin module with the data layer's definitions, in groups: platform helpers, local
 * stores, Retrofit services, then repositories and interactors for each feature. Most instances
 * come from DataModule's provide methods, and the rest are built inline. A single definition gives
 * one lazily built instance per Koin container, while a factory builds a new instance at each
 * injection; every interactor here is a factory. Each get() resolves by the requested type plus
 * any qualifier, so an unqualified lookup never finds a qualified definition. Resolution happens
 * when an instance is first requested, so the order of declarations does not matter.
 */
package com.jalderex.core.di

import android.content.Context
import com.jalderex.core.AlfredContextProvider
import com.jalderex.core.data.datasource.cloud.deleteaccount.DeleteAccountCloudRepository
import com.jalderex.core.data.datasource.cloud.negotiation.NegotiationCloudRepository
import com.jalderex.core.data.datasource.cloud.negotiation.ProposalListCloudRepository
import com.jalderex.core.data.datasource.cloud.scheduler.SchedulerCloudRepository
import com.jalderex.core.data.datasource.local.LocalStoreRepository
import com.jalderex.core.data.datasource.local.advertiser.ContactedListingRepository
import com.jalderex.core.data.datasource.local.advertiser.ContactedListingStore
import com.jalderex.core.data.datasource.local.filter.CurrentLocationSuggestionItemStore
import com.jalderex.core.data.datasource.local.filter.FilterParamStore
import com.jalderex.core.data.datasource.local.suggestion.RecentSearchStore
import com.jalderex.core.data.datasource.local.suggestion.SuggestionStore
import com.jalderex.core.data.repository.FacebookSocialRepositoryImpl
import com.jalderex.core.data.repository.GoogleSocialRepositoryImpl
import com.jalderex.core.data.repository.SearchLocationSuggestionsImpl
import com.jalderex.core.data.repository.SuggestionRepository
import com.jalderex.core.data.repository.AmenitiesCategoriesRepositoryImpl
import com.jalderex.core.data.repository.advertiser.ContactedListingRepositoryImpl
import com.jalderex.core.data.repository.deleteaccount.DeleteAccountRepositoryImpl
import com.jalderex.core.data.repository.filter.DeeplinkFilterRepositoryImpl
import com.jalderex.core.data.repository.lead.LeadRepositoryImpl
import com.jalderex.core.data.repository.mortgage.MortgageRepositoryImpl
import com.jalderex.core.data.repository.negotiation.NegotiationRepositoryImpl
import com.jalderex.core.data.repository.negotiation.ProposalListRepositoryImpl
import com.jalderex.core.data.repository.scheduler.SchedulerRepositoryImpl
import com.jalderex.core.data.repository.suggestion.CurrentLocationSuggestionRepositoryImpl
import com.jalderex.core.data.repository.suggestion.SuggestionRepositoryImpl
import com.jalderex.core.data.repository.unittype.UnitTypeRepositoryImpl
import com.jalderex.core.domain.common.AuthenticatorInterceptor
import com.jalderex.core.domain.interactor.account.ChangeFacebookEmailInteractor
import com.jalderex.core.domain.interactor.account.ChangePasswordInteractor
import com.jalderex.core.domain.interactor.account.CheckFacebookInteractor
import com.jalderex.core.domain.interactor.account.ConfirmFacebookEmailInteractor
import com.jalderex.core.domain.interactor.account.GetAccessTokenInteractor
import com.jalderex.core.domain.interactor.account.LoadProfileInteractor
import com.jalderex.core.domain.interactor.account.LocalUserProfileInteractor
import com.jalderex.core.domain.interactor.account.LoginFacebookInteractor
import com.jalderex.core.domain.interactor.account.LoginGoogleInteractor
import com.jalderex.core.domain.interactor.account.LoginInteractor
import com.jalderex.core.domain.interactor.account.LogoutInteractor
import com.jalderex.core.domain.interactor.account.RefreshTokenInteractor
import com.jalderex.core.domain.interactor.account.SendLGPDConsentInteractor
import com.jalderex.core.domain.interactor.account.SignUpInteractor
import com.jalderex.core.domain.interactor.advertiser.RemoveExpiredContactedListingsInteractor
import com.jalderex.core.domain.interactor.amenities.AmenitiesInteractor
import com.jalderex.core.domain.interactor.common.GetCUIDInteractor
import com.jalderex.core.domain.interactor.common.UserAgentInteractor
import com.jalderex.core.domain.interactor.common.ValidateEmailInteractor
import com.jalderex.core.domain.interactor.common.ValidateNameInteractor
import com.jalderex.core.domain.interactor.common.ValidatePasswordInteractor
import com.jalderex.core.domain.interactor.deleteaccount.DeleteAccountInteractor
import com.jalderex.core.domain.interactor.events.SendLeadInteractor
import com.jalderex.core.domain.interactor.favorite.DeleteFavoriteInteractor
import com.jalderex.core.domain.interactor.favorite.FavoriteInteractor
import com.jalderex.core.domain.interactor.favorite.GetFavoriteListingsInteractor
import com.jalderex.core.domain.interactor.filters.FilterRulesInteractor
import com.jalderex.core.domain.interactor.filters.GetDeeplinkFilterTranslatorInteractor
import com.jalderex.core.domain.interactor.filters.GetFilterAppliedCountInteractor
import com.jalderex.core.domain.interactor.filters.GetFilterParamsFromUrlInteractor
import com.jalderex.core.domain.interactor.filters.GetUrlFromFilterParamsInteractor
import com.jalderex.core.domain.interactor.filters.LoadFilterParamsInteractor
import com.jalderex.core.domain.interactor.filters.LocalFilterRulesInteractor
import com.jalderex.core.domain.interactor.filters.SaveFilterParamsInteractor
import com.jalderex.core.domain.interactor.listing.GetExpandedListingsInteractor
import com.jalderex.core.domain.interactor.listing.GetFacetsInteractor
import com.jalderex.core.domain.interactor.listing.GetListingByIdInteractor
import com.jalderex.core.domain.interactor.listing.GetListingsByUrlInteractor
import com.jalderex.core.domain.interactor.listing.GetListingsInteractor
import com.jalderex.core.domain.interactor.mortgage.GetMortgageRulesInteractor
import com.jalderex.core.domain.interactor.negotiation.AcceptCounterOfferNegotiationInteractor
import com.jalderex.core.domain.interactor.negotiation.CancelNegotiationInteractor
import com.jalderex.core.domain.interactor.negotiation.CounterOfferNegotiationInteractor
import com.jalderex.core.domain.interactor.negotiation.CreateNegotiationInteractor
import com.jalderex.core.domain.interactor.negotiation.GetAllNegotiationsInteractor
import com.jalderex.core.domain.interactor.negotiation.GetNegotiationInteractor
import com.jalderex.core.domain.interactor.negotiation.GetProposalListInteractor
import com.jalderex.core.domain.interactor.recommendations.GetRecommendationsInteractor
import com.jalderex.core.domain.interactor.recommendations.GetSimilarityRecommendationsInteractor
import com.jalderex.core.domain.interactor.savedsearches.DeleteSavedSearchInteractor
import com.jalderex.core.domain.interactor.savedsearches.GetSavedSearchesInteractor
import com.jalderex.core.domain.interactor.savedsearches.SaveSearchInteractor
import com.jalderex.core.domain.interactor.scheduler.CancelScheduleInteractor
import com.jalderex.core.domain.interactor.scheduler.GetDatesScheduleInteractor
import com.jalderex.core.domain.interactor.scheduler.GetSchedulesInteractor
import com.jalderex.core.domain.interactor.scheduler.ScheduleInteractor
import com.jalderex.core.domain.interactor.suggestions.v2.GetSearchLocationSuggestionsInteractor
import com.jalderex.core.domain.interactor.suggestions.v2.MigrateLocationsToSuggestionsInteractor
import com.jalderex.core.domain.interactor.suggestions.v2.SaveSuggestionInteractor
import com.jalderex.core.domain.repository.AmenitiesCategoriesRepository
import com.jalderex.core.domain.repository.CurrentLocationSuggestionRepository
import com.jalderex.core.domain.repository.LeadRepository
import com.jalderex.core.domain.repository.SearchLocationSuggestionsRepository
import com.jalderex.core.domain.repository.SocialRepository
import com.jalderex.core.domain.repository.deleteaccount.DeleteAccountRepository
import com.jalderex.core.domain.repository.filter.DeeplinkFilterRepository
import com.jalderex.core.domain.repository.mortgage.MortgageRepository
import com.jalderex.core.domain.repository.negotiation.NegotiationRepository
import com.jalderex.core.domain.repository.negotiation.ProposalListRepository
import com.jalderex.core.domain.repository.scheduler.SchedulerRepository
import com.jalderex.core.domain.repository.unittype.UnitTypeRepository
import com.jalderex.core.data.datasource.cloud.entity.AmenitiesCategoriesResponse
import com.jalderex.core.domain.entity.mortgage.MortgageRule
import org.koin.core.module.Module
import retrofit2.Retrofit

/**
 * Registers the data layer: every provider of [dataModule] once, plus the classes it has no
 * provider for. Each Store and LocalStoreRepository carries its own qualifier (Koin keys by class,
 * so their type arguments alone cannot tell them apart); Retrofit services take the Retrofit of
 * their backend from NetworkModule.
 */
fun Module.dataModuleDeclaration(dataModule: DataModule) {
    // Platform and shared helpers.
    single { dataModule.provideSharedPreferences(get()) }
    // Takes the SharedPreferences defined above and an Android Context. The Context has to be
    // registered in the same container, or the first request fails.
    single { dataModule.provideCommonLocalRepository(get(), get()) }
    single { dataModule.provideCommonRepository(get()) }
    single { AlfredContextProvider() }
    // Opens its own file, DEVICE_PREFERENCES_NAME, rather than the shared instance from
    // provideSharedPreferences, so its data sits apart from the PREFERENCES_NAME file. Since this
    // is a factory, each injection gets a new interactor over that same file.
    factory {
        GetCUIDInteractor(
            get<Context>().getSharedPreferences(DataModuleImpl.DEVICE_PREFERENCES_NAME, Context.MODE_PRIVATE),
        )
    }
    factory { UserAgentInteractor(get()) }
    factory { ValidateEmailInteractor() }
    factory { ValidateNameInteractor() }
    factory { ValidatePasswordInteractor() }

    // Stores and their local repositories.
    single(NamedUnitTypeUrlGlossary) { dataModule.provideUnitTypeUrlGlossaryStore() }
    // Reusing the qualifier works because the Store and the LocalStoreRepository differ in class.
    // The inner get(NamedUnitTypeUrlGlossary) is inferred as the Store type, so it finds the
    // definition above and not this one.
    single(NamedUnitTypeUrlGlossary) { LocalStoreRepository<Map<String, String>>(get(NamedUnitTypeUrlGlossary)) }
    single(NamedDeeplinkFilterGlossary) { dataModule.provideDeeplinkFilterGlossaryStore() }
    // This has the same type, LocalStoreRepository<Map<String, String>>, as the unit type glossary
    // repository. Only the qualifier stops DeeplinkFilterRepositoryImpl from receiving that one.
    single(NamedDeeplinkFilterGlossary) { LocalStoreRepository<Map<String, String>>(get(NamedDeeplinkFilterGlossary)) }
    single(NamedAmenitiesCategories) { dataModule.provideAmenitiesCategoriesStore() }
    single(NamedAmenitiesCategories) { LocalStoreRepository<AmenitiesCategoriesResponse>(get(NamedAmenitiesCategories)) }
    single(NamedGlossaryCache) { dataModule.provideGlossaryCacheStore() }
    // Read back by provideGlossaryRepository through get(NamedGlossaryCache).
    single(NamedGlossaryCache) { dataModule.provideGlossaryLocalRepository(get(NamedGlossaryCache)) }
    single(NamedFavoriteCache) { dataModule.provideFavoriteCacheStore() }
    // Consumed by provideUserInterestRepository under NamedFavoriteCache.
    single(NamedFavoriteCache) { dataModule.provideUserInterestLocalRepository(get(NamedFavoriteCache)) }
    single(NamedFilterRuleCache) { dataModule.provideFilterRuleCacheStore() }
    // Consumed by provideFilterRulesRepository under NamedFilterRuleCache.
    single(NamedFilterRuleCache) { dataModule.provideFilterRuleLocalRepository(get(NamedFilterRuleCache)) }
    single(NamedMortgageRules) { dataModule.provideMortgageRuleStore() }
    // Consumed by MortgageRepositoryImpl under NamedMortgageRules.
    single(NamedMortgageRules) { LocalStoreRepository<List<MortgageRule>>(get(NamedMortgageRules)) }
    single(NamedRecentSearchItems) { dataModule.providesStoreRecentSearch() }
    // Consumed by providesRecentSearchRepository under NamedRecentSearchItems.
    single(NamedRecentSearchItems) { dataModule.providesLocalRecentSearchRepository(get(NamedRecentSearchItems)) }
    single(NamedLocationSuggestionItems) { dataModule.provideLocationSuggestionItemStore() }
    // Consumed by provideLocationSuggestionRepository under NamedLocationSuggestionItems.
    single(NamedLocationSuggestionItems) {
        dataModule.providesLocationSuggestionLocalStoreRepository(get(NamedLocationSuggestionItems))
    }
    // These five build their Store inline instead of through a DataModule provider, so a different
    // DataModule cannot replace them. Each LocalStoreRepository owns the Store it was given.
    single(NamedFilterParams) { LocalStoreRepository(FilterParamStore()) }
    // Read by ContactedListingRepositoryImpl.
    single(NamedContactedListings) { LocalStoreRepository(ContactedListingStore()) }
    // Read by CurrentLocationSuggestionRepositoryImpl.
    single(NamedCurrentLocationSuggestion) { LocalStoreRepository(CurrentLocationSuggestionItemStore()) }
    // This and the next line feed SuggestionRepositoryImpl: the suggestion store goes first, the
    // recent search store second.
    single(NamedSuggestions) { LocalStoreRepository(SuggestionStore()) }
    single(NamedRecentSearches) { LocalStoreRepository(RecentSearchStore()) }

    // Retrofit services.
    single { dataModule.provideListingCloudRepository(get(NamedGlue)) }
    single { dataModule.provideGlueFavoriteCloudRepository(get(NamedGlue)) }
    single { dataModule.provideLocationSuggestionCloudRepository(get(NamedGlue)) }
    // The v2 search suggestion service uses a different Retrofit qualifier from the v1 service
    // above.
    single { dataModule.provideSearchLocationSuggestionsCloudRepository(get(NamedCasio)) }
    single { dataModule.provideLeadCloudRepository(get(NamedAldo)) }
    // The three account services share one qualifier, and all three feed provideAccountRepository.
    single { dataModule.provideAccountCloudRepository(get(NamedGandalf)) }
    single { dataModule.provideAccountFacebookCloudRepository(get(NamedGandalf)) }
    single { dataModule.provideAccountGoogleCloudRepository(get(NamedGandalf)) }
    single { dataModule.provideFilterRulesService(get(NamedFilterRules)) }
    // UnitTypeRepositoryImpl fetches its glossary through this service.
    single { dataModule.provideFirebasePublicStorageService(get(NamedFirebasePublicStorage)) }
    single { dataModule.provideGlossaryService(get(NamedGlossary)) }
    single { dataModule.provideUserInterestCloudRepository(get(NamedUserInterest)) }
    // These four call Retrofit.create directly, so a different DataModule cannot swap them; each
    // still takes its own qualified Retrofit.
    single { get<Retrofit>(NamedDeleteAccount).create(DeleteAccountCloudRepository::class.java) }
    single { get<Retrofit>(NamedNegotiation).create(NegotiationCloudRepository::class.java) }
    single { get<Retrofit>(NamedScheduler).create(SchedulerCloudRepository::class.java) }
    single { get<Retrofit>(NamedProposalList).create(ProposalListCloudRepository::class.java) }

    // Account and social sign-in.
    single { dataModule.provideFacebookGraphRepository() }
    single { FacebookSocialRepositoryImpl(get()) }
    single { GoogleSocialRepositoryImpl() }
    // Aliases SocialRepository to the existing FacebookSocialRepositoryImpl singleton instead of
    // building another, so a request for SocialRepository gets the Facebook one.
    // GoogleSocialRepositoryImpl can only be reached by its own class.
    single<SocialRepository> { get<FacebookSocialRepositoryImpl>() }
    // Needs the concrete FacebookSocialRepositoryImpl, which resolves through the definition on
    // that class, not through the SocialRepository alias.
    single { dataModule.provideAccountLocalRepository(get(), get()) }
    // The five get() calls resolve to distinct types: account cloud, account local, the Google and
    // Facebook services, and Client. Client comes from the single that DataModuleImpl.getModule
    // adds.
    single { dataModule.provideAccountRepository(get(), get(), get(), get(), get()) }
    factory { AuthenticatorInterceptor(get(), get()) }
    // inject() passes a Lazy, so the dependency is looked up on first use rather than when the
    // interactor is built.
    factory { RefreshTokenInteractor(inject()) }
    factory { GetAccessTokenInteractor(get()) }
    factory { LoginInteractor(get(), get(), get()) }
    factory { LoginFacebookInteractor(get()) }
    factory { LoginGoogleInteractor(get()) }
    factory { CheckFacebookInteractor(get()) }
    factory { ConfirmFacebookEmailInteractor(get()) }
    factory { ChangeFacebookEmailInteractor(get(), get()) }
    factory { ChangePasswordInteractor(get(), get()) }
    factory { SignUpInteractor(get(), get(), get(), get()) }
    factory { LoadProfileInteractor(get()) }
    factory { LocalUserProfileInteractor(get()) }
    factory { LogoutInteractor(get()) }
    factory { SendLGPDConsentInteractor(get()) }
    // Registered under the interface only, so a request for DeleteAccountRepositoryImpl itself
    // would not resolve.
    single<DeleteAccountRepository> { DeleteAccountRepositoryImpl(get()) }
    factory { DeleteAccountInteractor(get(), get(), get()) }

    // Listings, facets, amenities and recommendations.
    single<UnitTypeRepository> { UnitTypeRepositoryImpl(get(), get(NamedUnitTypeUrlGlossary)) }
    single { dataModule.provideListingRepository(get(), get(), get()) }
    single { dataModule.provideGlossaryRepository(get(), get(NamedGlossaryCache)) }
    single<AmenitiesCategoriesRepository> { AmenitiesCategoriesRepositoryImpl(get(), get(NamedAmenitiesCategories)) }
    // Passes the Retrofit itself, because the provider creates RecommendationsCloudRepository
    // internally; that service has no Koin definition of its own.
    single { dataModule.provideRecommendationRepository(get(NamedGlue), get()) }
    factory { GetListingsInteractor(get(), get(), get()) }
    factory { GetListingByIdInteractor(get(), get()) }
    factory { GetListingsByUrlInteractor(get(), get()) }
    factory { GetExpandedListingsInteractor(get(), get()) }
    factory { GetFacetsInteractor(get(), get(), get(), get()) }
    factory { AmenitiesInteractor(get(), get(), get(), get()) }
    factory { GetRecommendationsInteractor(get(), get(), get()) }
    factory { GetSimilarityRecommendationsInteractor(get(), get(), get()) }

    // Favorites and saved searches.
    single { dataModule.provideGlueFavoriteRepository(get(), get()) }
    // The unqualified arguments resolve to UserInterestCloudRepository, FilterRulesRepository,
    // GlossaryRepository and Client, so both of those repositories must stay registered for
    // favorites to build.
    single { dataModule.provideUserInterestRepository(get(), get(NamedFavoriteCache), get(), get(), get()) }
    factory { FavoriteInteractor(get()) }
    factory { DeleteFavoriteInteractor(get()) }
    factory { GetFavoriteListingsInteractor(get(), get()) }
    factory { GetSavedSearchesInteractor(get()) }
    factory { SaveSearchInteractor(get()) }
    factory { DeleteSavedSearchInteractor(get()) }

    // Filters, rules, deeplinks and recent searches.
    single(NamedFilterRulesFileName) { "${get<com.jalderex.core.Client>().portal.source}_filter_rules_1.0.json" }
    // Reads the file name by its qualifier; an unqualified get<String>() would not find it.
    single { dataModule.provideFilterRulesRepository(get(), get(NamedFilterRuleCache), get(NamedFilterRulesFileName), get()) }
    // Takes no arguments: the repository wraps its own new FilterParamStore rather than the
    // NamedFilterParams singleton.
    single { dataModule.provideFilterParamsRepository() }
    single<DeeplinkFilterRepository> { DeeplinkFilterRepositoryImpl(get(), get(NamedDeeplinkFilterGlossary)) }
    single { dataModule.providesRecentSearchRepository(get(NamedRecentSearchItems)) }
    factory { FilterRulesInteractor(get(), get()) }
    factory { LocalFilterRulesInteractor(get()) }
    factory { LoadFilterParamsInteractor(get()) }
    factory { SaveFilterParamsInteractor(get()) }
    // Reads the NamedFilterParams LocalStoreRepository directly rather than going through
    // FilterParamsRepository.
    factory { GetFilterAppliedCountInteractor(get(NamedFilterParams)) }
    factory { GetFilterParamsFromUrlInteractor(get(), get(), get(), get(), get(), get()) }
    factory { GetUrlFromFilterParamsInteractor(get(), get(), get(), get()) }
    factory { GetDeeplinkFilterTranslatorInteractor(get(), get(), get()) }
    factory { dataModule.providesGetRecentSearchInteractor(get()) }
    factory { dataModule.providesSaveRecentSearchItemInteractor(get()) }

    // Location suggestions (v1 and v2).
    single { dataModule.provideLocationSuggestionRepository(get(), get(), get(NamedLocationSuggestionItems)) }
    single<SearchLocationSuggestionsRepository> { SearchLocationSuggestionsImpl(get(), get()) }
    // The two distinct qualifiers keep the suggestion store and the recent search store from being
    // swapped.
    single<SuggestionRepository> { SuggestionRepositoryImpl(get(NamedSuggestions), get(NamedRecentSearches)) }
    single<CurrentLocationSuggestionRepository> {
        CurrentLocationSuggestionRepositoryImpl(get(NamedCurrentLocationSuggestion))
    }
    factory { dataModule.provideGetLocationSuggestionsInteractor(get(), get()) }
    factory { dataModule.provideGetLocationSuggestionSavedHistoryInteractor(get()) }
    factory { dataModule.provideSaveSuggestedLocationInteractor(get()) }
    factory { dataModule.provideClearLocationSuggestionsInteractor(get()) }
    factory { GetSearchLocationSuggestionsInteractor(get()) }
    factory { MigrateLocationsToSuggestionsInteractor(get(), get(), get()) }
    factory { SaveSuggestionInteractor(get()) }

    // Leads, contacted listings, mortgage, negotiation, proposals and visit scheduling.
    single<LeadRepository> { LeadRepositoryImpl(get()) }
    factory { SendLeadInteractor(get()) }
    single<ContactedListingRepository> { ContactedListingRepositoryImpl(get(NamedContactedListings)) }
    factory { RemoveExpiredContactedListingsInteractor(get()) }
    // Pairs the cloud service with the NamedMortgageRules cache.
    single<MortgageRepository> { MortgageRepositoryImpl(get(), get(NamedMortgageRules)) }
    factory { GetMortgageRulesInteractor(get(), get()) }
    // This and the proposal list repository below take the services created straight from their
    // own Retrofit instances.
    single<NegotiationRepository> { NegotiationRepositoryImpl(get()) }
    single<ProposalListRepository> { ProposalListRepositoryImpl(get()) }
    factory { CreateNegotiationInteractor(get()) }
    factory { CancelNegotiationInteractor(get()) }
    factory { CounterOfferNegotiationInteractor(get()) }
    factory { AcceptCounterOfferNegotiationInteractor(get()) }
    factory { GetAllNegotiationsInteractor(get()) }
    factory { GetNegotiationInteractor(get()) }
    factory { GetProposalListInteractor(get()) }
    // Takes the SchedulerCloudRepository created from the NamedScheduler Retrofit.
    single<SchedulerRepository> { SchedulerRepositoryImpl(get()) }
    factory { ScheduleInteractor(get()) }
    factory { CancelScheduleInteractor(get()) }
    factory { GetSchedulesInteractor(get()) }
    factory { GetDatesScheduleInteractor(get()) }
}
