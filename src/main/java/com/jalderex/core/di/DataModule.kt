/*
 * Declares the provider functions that build this program's data layer, plus one default method
 * that turns an implementation into a Koin module. The parameter lists spell out the dependency
 * graph. Retrofit feeds each cloud repository or service, and each Store<T> feeds a
 * LocalStoreRepository<T>. Cloud and local sources, often with a Client, feed the domain
 * repositories, and those repositories feed the interactors. An implementation must provide every
 * abstract function; getModule then passes that implementation to dataModuleDeclaration inside a
 * Koin module block.
 */
package com.jalderex.core.di

import android.content.Context
import android.content.SharedPreferences

import com.jalderex.core.Client
import com.jalderex.core.data.datasource.cloud.LocationSuggestionCloudRepository
import com.jalderex.core.data.datasource.cloud.SearchLocationSuggestionsCloudRepository
import com.jalderex.core.data.datasource.cloud.account.AccountCloudRepository
import com.jalderex.core.data.datasource.cloud.account.AccountFacebookCloudRepository
import com.jalderex.core.data.datasource.cloud.account.AccountGoogleCloudRepository
import com.jalderex.core.data.datasource.cloud.entity.AmenitiesCategoriesResponse
import com.jalderex.core.data.datasource.cloud.events.LeadCloudRepository
import com.jalderex.core.data.datasource.cloud.favorite.GlueFavoriteCloudRepository
import com.jalderex.core.data.datasource.cloud.favorite.UserInterestCloudRepository
import com.jalderex.core.data.datasource.cloud.filter.FilterRulesService
import com.jalderex.core.data.datasource.cloud.filter.FirebasePublicStorageServices
import com.jalderex.core.data.datasource.cloud.glossary.GlossaryService
import com.jalderex.core.data.datasource.cloud.listing.ListingCloudRepository
import com.jalderex.core.data.datasource.local.CommonLocalRepository
import com.jalderex.core.data.datasource.local.LocalStoreRepository
import com.jalderex.core.data.datasource.local.account.AccountLocalRepository
import com.jalderex.core.data.datasource.local.store.Store
import com.jalderex.core.data.repository.FacebookGraphRepository
import com.jalderex.core.data.repository.FacebookSocialRepositoryImpl
import com.jalderex.core.domain.entity.favorite.response.FavoriteResponse
import com.jalderex.core.domain.entity.filters.response.FilterRuleResponse
import com.jalderex.core.domain.entity.glossary.Glossary
import com.jalderex.core.domain.entity.mortgage.MortgageRule
import com.jalderex.core.domain.entity.suggestion.LocationSuggestionItem
import com.jalderex.core.domain.entity.suggestion.RecentSearchItem
import com.jalderex.core.domain.interactor.filters.GetRecentSearchInteractor
import com.jalderex.core.domain.interactor.filters.SaveRecentSearchItemInteractor
import com.jalderex.core.domain.interactor.suggestions.ClearLocationSuggestionsInteractor
import com.jalderex.core.domain.interactor.suggestions.GetLocationSuggestionSavedHistoryInteractor
import com.jalderex.core.domain.interactor.suggestions.GetLocationSuggestionsInteractor
import com.jalderex.core.domain.interactor.suggestions.SaveSuggestedLocationInteractor
import com.jalderex.core.domain.repository.AccountRepository
import com.jalderex.core.domain.repository.CommonRepository
import com.jalderex.core.domain.repository.ListingRepository
import com.jalderex.core.domain.repository.LocationSuggestionRepository
import com.jalderex.core.domain.repository.RecommendationRepository
import com.jalderex.core.domain.repository.favorite.GlueFavoriteRepository
import com.jalderex.core.domain.repository.favorite.UserInterestRepository
import com.jalderex.core.domain.repository.filter.FilterParamsRepository
import com.jalderex.core.domain.repository.filter.FilterRulesRepository
import com.jalderex.core.domain.repository.filter.RecentSearchRepository
import com.jalderex.core.domain.repository.glossary.GlossaryRepository
import com.jalderex.core.domain.repository.unittype.UnitTypeRepository

import org.koin.core.module.Module
import org.koin.dsl.module

import retrofit2.Retrofit

/**
 * The suppression covers the mixed "provide" and "provides" prefixes below; renaming a function
 * changes the contract for every implementation.
 */
@Suppress("FunctionNaming")
interface DataModule {
    /**
     * ListingRepository is the only consumer of UnitTypeRepository here; it joins the listing
     * cloud source with the shared Client.
     */
    fun provideListingRepository(
        cloud: ListingCloudRepository,
        client: Client,
        unitTypeRepository: UnitTypeRepository
    ): ListingRepository

    /**
     * The unit-type URL glossary store and the deeplink filter glossary store both return
     * Store<Map<String, String>>, so a lookup by type alone cannot tell them apart.
     */
    fun provideUnitTypeUrlGlossaryStore(): Store<Map<String, String>>

    /**
     * Like the other providers taking only Retrofit, this one builds a network-facing source from
     * the shared Retrofit instance.
     */
    fun provideListingCloudRepository(
        retrofit: Retrofit
    ): ListingCloudRepository

    fun provideRecommendationRepository(
        retrofit: Retrofit,
        client: Client
    ): RecommendationRepository

    /**
     * SharedPreferences from provideSharedPreferences is also used by the account local
     * repository, so both read and write the same preferences object.
     */
    fun provideCommonLocalRepository(
        sharedPreferences: SharedPreferences,
        context: Context
    ): CommonLocalRepository

    /**
     * CommonRepository depends only on the local source, so it needs no network objects.
     */
    fun provideCommonRepository(
        commonLocalRepository: CommonLocalRepository
    ): CommonRepository

    fun provideSharedPreferences(
        context: Context
    ): SharedPreferences

    fun provideDeeplinkFilterGlossaryStore(): Store<Map<String, String>>

    fun provideAmenitiesCategoriesStore(): Store<AmenitiesCategoriesResponse>

    fun provideLeadCloudRepository(
        retrofit: Retrofit
    ): LeadCloudRepository

    /**
     * Unlike the other parameters, this one is the concrete FacebookSocialRepositoryImpl rather
     * than an interface.
     */
    fun provideAccountLocalRepository(
        sharedPreferences: SharedPreferences,
        socialRepository: FacebookSocialRepositoryImpl
    ): AccountLocalRepository

    fun provideAccountCloudRepository(
        retrofit: Retrofit
    ): AccountCloudRepository

    /**
     * AccountRepository gathers the three account cloud sources (plain, Google and Facebook) with
     * the local one, so all four providers must resolve before it can be built.
     */
    fun provideAccountRepository(
        cloudRepository: AccountCloudRepository,
        localRepository: AccountLocalRepository,
        googleCloudRepository: AccountGoogleCloudRepository,
        facebookCloudRepository: AccountFacebookCloudRepository,
        client: Client
    ): AccountRepository

    fun provideAccountFacebookCloudRepository(
        retrofit: Retrofit
    ): AccountFacebookCloudRepository

    fun provideAccountGoogleCloudRepository(
        retrofit: Retrofit
    ): AccountGoogleCloudRepository

    /**
     * The glossary store feeds provideGlossaryLocalRepository, whose result feeds
     * provideGlossaryRepository: store, then local repository, then repository.
     */
    fun provideGlossaryCacheStore(): Store<Glossary>

    /**
     * The favorite store feeds provideUserInterestLocalRepository, not the glue favorite
     * repository.
     */
    fun provideFavoriteCacheStore(): Store<FavoriteResponse>

    fun provideGlueFavoriteCloudRepository(
        retrofit: Retrofit
    ): GlueFavoriteCloudRepository

    fun provideGlueFavoriteRepository(
        cloud: GlueFavoriteCloudRepository,
        client: Client
    ): GlueFavoriteRepository

    /**
     * The filter rules chain runs from provideFilterRuleCacheStore through
     * provideFilterRuleLocalRepository to here, with the service from provideFilterRulesService;
     * fileName is a plain String, so whatever supplies it must supply a String binding.
     */
    fun provideFilterRulesRepository(
        service: FilterRulesService,
        localStore: LocalStoreRepository<FilterRuleResponse>,
        fileName: String,
        client: Client
    ): FilterRulesRepository

    fun provideFilterRulesService(
        retrofit: Retrofit
    ): FilterRulesService

    /**
     * No provider in this interface takes FirebasePublicStorageServices as a parameter.
     */
    fun provideFirebasePublicStorageService(
        retrofit: Retrofit
    ): FirebasePublicStorageServices

    fun provideFilterRuleCacheStore(): Store<FilterRuleResponse>

    fun provideFilterRuleLocalRepository(
        store: Store<FilterRuleResponse>
    ): LocalStoreRepository<FilterRuleResponse>

    fun provideGlossaryService(
        retrofit: Retrofit
    ): GlossaryService

    fun provideGlossaryRepository(
        service: GlossaryService,
        localStore: LocalStoreRepository<Glossary>
    ): GlossaryRepository

    fun provideGlossaryLocalRepository(
        store: Store<Glossary>
    ): LocalStoreRepository<Glossary>

    /**
     * UserInterestRepository needs both the filter rules and the glossary repositories, so their
     * full store, local and service chains must resolve first.
     */
    fun provideUserInterestRepository(
        cloudRepository: UserInterestCloudRepository,
        localRepository: LocalStoreRepository<FavoriteResponse>,
        filterRulesRepository: FilterRulesRepository,
        glossaryRepository: GlossaryRepository,
        client: Client
    ): UserInterestRepository

    fun provideUserInterestLocalRepository(
        store: Store<FavoriteResponse>
    ): LocalStoreRepository<FavoriteResponse>

    fun provideUserInterestCloudRepository(
        retrofit: Retrofit
    ): UserInterestCloudRepository

    /**
     * These three providers take no parameters, so their results depend on no other binding
     * declared here.
     */
    fun provideMortgageRuleStore(): Store<List<MortgageRule>>

    fun provideFilterParamsRepository(): FilterParamsRepository

    fun provideFacebookGraphRepository(): FacebookGraphRepository

    /**
     * Recent searches follow the same layering: this store feeds the local repository, which feeds
     * RecentSearchRepository, which both recent-search interactors take.
     */
    fun providesStoreRecentSearch(): Store<List<RecentSearchItem>>

    fun providesLocalRecentSearchRepository(
        store: Store<List<RecentSearchItem>>
    ): LocalStoreRepository<List<RecentSearchItem>>

    fun providesRecentSearchRepository(localStore: LocalStoreRepository<List<RecentSearchItem>>):
        RecentSearchRepository

    fun providesGetRecentSearchInteractor(recentSearchRepository: RecentSearchRepository):
        GetRecentSearchInteractor

    fun providesSaveRecentSearchItemInteractor(recentSearchRepository: RecentSearchRepository):
        SaveRecentSearchItemInteractor

    /**
     * Only this cloud source feeds LocationSuggestionRepository; the search suggestions cloud
     * source below is not a parameter of any provider here.
     */
    fun provideLocationSuggestionCloudRepository(retrofit: Retrofit): LocationSuggestionCloudRepository

    fun provideSearchLocationSuggestionsCloudRepository(retrofit: Retrofit):
        SearchLocationSuggestionsCloudRepository

    /**
     * The local store parameter comes from provideLocationSuggestionItemStore through
     * providesLocationSuggestionLocalStoreRepository.
     */
    fun provideLocationSuggestionRepository(
        dataSource: LocationSuggestionCloudRepository,
        client: Client,
        localStore: LocalStoreRepository<List<LocationSuggestionItem>>
    ): LocationSuggestionRepository

    fun providesLocationSuggestionLocalStoreRepository(
        store: Store<List<LocationSuggestionItem>>
    ): LocalStoreRepository<List<LocationSuggestionItem>>

    fun provideLocationSuggestionItemStore(): Store<List<LocationSuggestionItem>>

    /**
     * All four location interactors take the same LocationSuggestionRepository; this one alone
     * also takes GlossaryRepository.
     */
    fun provideGetLocationSuggestionsInteractor(
        repository: LocationSuggestionRepository,
        glossaryRepository: GlossaryRepository
    ): GetLocationSuggestionsInteractor

    fun provideGetLocationSuggestionSavedHistoryInteractor(
        locationSuggestionRepository: LocationSuggestionRepository
    ): GetLocationSuggestionSavedHistoryInteractor

    fun provideSaveSuggestedLocationInteractor(
        locationSuggestionRepository: LocationSuggestionRepository
    ): SaveSuggestedLocationInteractor

    fun provideClearLocationSuggestionsInteractor(
        locationSuggestionRepository: LocationSuggestionRepository
    ): ClearLocationSuggestionsInteractor

    /**
     * getModule is the only method with a body; it works only once an implementing object exists,
     * since it hands that object on.
     */
    fun getModule(): Module {
        // Inside the module block the receiver is the Koin Module, so the qualified this is needed
        // to pass the DataModule implementation instead.
        return module { dataModuleDeclaration(this@DataModule) }
    }
}
