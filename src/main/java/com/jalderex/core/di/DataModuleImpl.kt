/*
 * Supplies each DataModule provider, mostly by calling retrofit.create on a service interface,
 * building a Store, wrapping a Store in LocalStoreRepository, or constructing a repository or
 * interactor from its arguments. It resolves nothing itself: dataModuleDeclaration calls these
 * methods inside Koin definitions and passes in whatever the container resolves. Its only state is
 * client, which getModule registers as a single. As a result, every unqualified get() for Client
 * in the data layer returns that same object.
 */
package com.jalderex.core.di

import android.content.Context
import android.content.SharedPreferences
import com.jalderex.core.Client
import com.jalderex.core.Portal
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
import com.jalderex.core.data.datasource.cloud.listing.RecommendationsCloudRepository
import com.jalderex.core.data.datasource.local.CommonLocalRepository
import com.jalderex.core.data.datasource.local.LocalStoreRepository
import com.jalderex.core.data.datasource.local.account.AccountLocalRepository
import com.jalderex.core.data.datasource.local.favorite.FavoriteStore
import com.jalderex.core.data.datasource.local.filter.DeeplinkFilterGlossaryStore
import com.jalderex.core.data.datasource.local.filter.FilterRuleStore
import com.jalderex.core.data.datasource.local.filter.LocationSuggestionItemStore
import com.jalderex.core.data.datasource.local.filter.RecentSearchItemStore
import com.jalderex.core.data.datasource.local.glossary.AmenitiesCategoriesStore
import com.jalderex.core.data.datasource.local.glossary.GlossaryStore
import com.jalderex.core.data.datasource.local.mortgage.MortgageRulesStore
import com.jalderex.core.data.datasource.local.store.Store
import com.jalderex.core.data.datasource.local.unittype.UnitTypeUrlGlossaryStore
import com.jalderex.core.data.repository.AccountRepositoryImpl
import com.jalderex.core.data.repository.CommonRepositoryImpl
import com.jalderex.core.data.repository.FacebookGraphRepository
import com.jalderex.core.data.repository.FacebookGraphRepositoryImpl
import com.jalderex.core.data.repository.FacebookSocialRepositoryImpl
import com.jalderex.core.data.repository.ListingRepositoryImpl
import com.jalderex.core.data.repository.LocationSuggestionRepositoryImpl
import com.jalderex.core.data.repository.RecentSearchRepositoryImpl
import com.jalderex.core.data.repository.RecommendationRepositoryImpl
import com.jalderex.core.data.repository.favorite.GlueFavoriteRepositoryImpl
import com.jalderex.core.data.repository.favorite.UserInterestRepositoryImpl
import com.jalderex.core.data.repository.filter.FilterParamsRepositoryImpl
import com.jalderex.core.data.repository.filter.FilterRulesRepositoryImpl
import com.jalderex.core.data.repository.glossary.GlossaryRepositoryImpl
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
import retrofit2.Retrofit

/**
 * The data layer as this library builds it. [client] names the portal the app serves and whether
 * it is a debug build; the app passes its own when it loads [getModule].
 */
class DataModuleImpl(
    val client: Client = Client(debug = false, portal = Portal.VIVA_REAL),
) : DataModule {

    /**
     * Client comes in as an argument. In the shown wiring it is the client that getModule
     * registers.
     */
    override fun provideListingRepository(
        cloud: ListingCloudRepository,
        client: Client,
        unitTypeRepository: UnitTypeRepository,
    ): ListingRepository = ListingRepositoryImpl(cloud, client, unitTypeRepository)

    /**
     * Returns a new Store on every call; Koin's single keeps it to one per container.
     */
    override fun provideUnitTypeUrlGlossaryStore(): Store<Map<String, String>> = UnitTypeUrlGlossaryStore()

    /**
     * The Retrofit passed in decides the base URL. create returns a proxy that implements the
     * interface's annotated methods.
     */
    override fun provideListingCloudRepository(retrofit: Retrofit): ListingCloudRepository =
        retrofit.create(ListingCloudRepository::class.java)

    /**
     * RecommendationsCloudRepository is created here and nowhere else, so only this repository
     * holds it.
     */
    override fun provideRecommendationRepository(retrofit: Retrofit, client: Client): RecommendationRepository =
        RecommendationRepositoryImpl(retrofit.create(RecommendationsCloudRepository::class.java), client)

    override fun provideCommonLocalRepository(sharedPreferences: SharedPreferences, context: Context) =
        CommonLocalRepository(sharedPreferences, context)

    override fun provideCommonRepository(commonLocalRepository: CommonLocalRepository): CommonRepository =
        CommonRepositoryImpl(commonLocalRepository)

    /**
     * MODE_PRIVATE limits the file to this app. The same name returns the same preferences, so
     * repeated calls share data.
     */
    override fun provideSharedPreferences(context: Context): SharedPreferences =
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    override fun provideDeeplinkFilterGlossaryStore(): Store<Map<String, String>> = DeeplinkFilterGlossaryStore()

    override fun provideAmenitiesCategoriesStore(): Store<AmenitiesCategoriesResponse> = AmenitiesCategoriesStore()

    override fun provideLeadCloudRepository(retrofit: Retrofit): LeadCloudRepository =
        retrofit.create(LeadCloudRepository::class.java)

    /**
     * Typed as the concrete FacebookSocialRepositoryImpl, so Koin matches the definition on that
     * class, not the SocialRepository alias.
     */
    override fun provideAccountLocalRepository(
        sharedPreferences: SharedPreferences,
        socialRepository: FacebookSocialRepositoryImpl,
    ) = AccountLocalRepository(sharedPreferences, socialRepository)

    override fun provideAccountCloudRepository(retrofit: Retrofit): AccountCloudRepository =
        retrofit.create(AccountCloudRepository::class.java)

    /**
     * Forwards all five arguments unchanged, and AccountRepositoryImpl receives Client last.
     */
    override fun provideAccountRepository(
        cloudRepository: AccountCloudRepository,
        localRepository: AccountLocalRepository,
        googleCloudRepository: AccountGoogleCloudRepository,
        facebookCloudRepository: AccountFacebookCloudRepository,
        client: Client,
    ): AccountRepository =
        AccountRepositoryImpl(cloudRepository, localRepository, googleCloudRepository, facebookCloudRepository, client)

    override fun provideAccountFacebookCloudRepository(retrofit: Retrofit): AccountFacebookCloudRepository =
        retrofit.create(AccountFacebookCloudRepository::class.java)

    override fun provideAccountGoogleCloudRepository(retrofit: Retrofit): AccountGoogleCloudRepository =
        retrofit.create(AccountGoogleCloudRepository::class.java)

    override fun provideGlossaryCacheStore(): Store<Glossary> = GlossaryStore()

    override fun provideFavoriteCacheStore(): Store<FavoriteResponse> = FavoriteStore()

    override fun provideGlueFavoriteCloudRepository(retrofit: Retrofit): GlueFavoriteCloudRepository =
        retrofit.create(GlueFavoriteCloudRepository::class.java)

    override fun provideGlueFavoriteRepository(cloud: GlueFavoriteCloudRepository, client: Client): GlueFavoriteRepository =
        GlueFavoriteRepositoryImpl(cloud, client)

    /**
     * fileName is the portal-based name registered under NamedFilterRulesFileName.
     */
    override fun provideFilterRulesRepository(
        service: FilterRulesService,
        localStore: LocalStoreRepository<FilterRuleResponse>,
        fileName: String,
        client: Client,
    ): FilterRulesRepository = FilterRulesRepositoryImpl(service, localStore, fileName, client)

    override fun provideFilterRulesService(retrofit: Retrofit): FilterRulesService =
        retrofit.create(FilterRulesService::class.java)

    override fun provideFirebasePublicStorageService(retrofit: Retrofit): FirebasePublicStorageServices =
        retrofit.create(FirebasePublicStorageServices::class.java)

    override fun provideFilterRuleCacheStore(): Store<FilterRuleResponse> = FilterRuleStore()

    /**
     * The return type is inferred as LocalStoreRepository<FilterRuleResponse>, which is what
     * provideFilterRulesRepository asks for.
     */
    override fun provideFilterRuleLocalRepository(store: Store<FilterRuleResponse>) = LocalStoreRepository(store)

    override fun provideGlossaryService(retrofit: Retrofit): GlossaryService = retrofit.create(GlossaryService::class.java)

    override fun provideGlossaryRepository(service: GlossaryService, localStore: LocalStoreRepository<Glossary>): GlossaryRepository =
        GlossaryRepositoryImpl(service, localStore)

    /**
     * Inferred as LocalStoreRepository<Glossary>, matching provideGlossaryRepository's parameter.
     */
    override fun provideGlossaryLocalRepository(store: Store<Glossary>) = LocalStoreRepository(store)

    override fun provideUserInterestRepository(
        cloudRepository: UserInterestCloudRepository,
        localRepository: LocalStoreRepository<FavoriteResponse>,
        filterRulesRepository: FilterRulesRepository,
        glossaryRepository: GlossaryRepository,
        client: Client,
    ): UserInterestRepository =
        UserInterestRepositoryImpl(cloudRepository, localRepository, filterRulesRepository, glossaryRepository, client)

    /**
     * Inferred as LocalStoreRepository<FavoriteResponse>, matching provideUserInterestRepository's
     * parameter.
     */
    override fun provideUserInterestLocalRepository(store: Store<FavoriteResponse>) = LocalStoreRepository(store)

    override fun provideUserInterestCloudRepository(retrofit: Retrofit): UserInterestCloudRepository =
        retrofit.create(UserInterestCloudRepository::class.java)

    override fun provideMortgageRuleStore(): Store<List<MortgageRule>> = MortgageRulesStore()

    /**
     * Uses the constructor's default argument, so every call creates a new LocalStoreRepository
     * and FilterParamStore.
     */
    override fun provideFilterParamsRepository(): FilterParamsRepository = FilterParamsRepositoryImpl()

    override fun provideFacebookGraphRepository(): FacebookGraphRepository = FacebookGraphRepositoryImpl()

    override fun providesStoreRecentSearch(): Store<List<RecentSearchItem>> = RecentSearchItemStore()

    /**
     * Inferred as LocalStoreRepository<List<RecentSearchItem>>, which
     * providesRecentSearchRepository takes.
     */
    override fun providesLocalRecentSearchRepository(store: Store<List<RecentSearchItem>>) = LocalStoreRepository(store)

    override fun providesRecentSearchRepository(localStore: LocalStoreRepository<List<RecentSearchItem>>): RecentSearchRepository =
        RecentSearchRepositoryImpl(localStore)

    /**
     * This and the save interactor below are given the same RecentSearchRepository singleton, so
     * they work on one store.
     */
    override fun providesGetRecentSearchInteractor(recentSearchRepository: RecentSearchRepository) =
        GetRecentSearchInteractor(recentSearchRepository)

    override fun providesSaveRecentSearchItemInteractor(recentSearchRepository: RecentSearchRepository) =
        SaveRecentSearchItemInteractor(recentSearchRepository)

    /**
     * The v1 suggestion service, built on the NamedGlue Retrofit.
     */
    override fun provideLocationSuggestionCloudRepository(retrofit: Retrofit): LocationSuggestionCloudRepository =
        retrofit.create(LocationSuggestionCloudRepository::class.java)

    /**
     * The v2 suggestion service, built on its own qualified Retrofit.
     */
    override fun provideSearchLocationSuggestionsCloudRepository(retrofit: Retrofit): SearchLocationSuggestionsCloudRepository =
        retrofit.create(SearchLocationSuggestionsCloudRepository::class.java)

    /**
     * The parameter order differs from the constructor's: localStore moves ahead of client.
     */
    override fun provideLocationSuggestionRepository(
        dataSource: LocationSuggestionCloudRepository,
        client: Client,
        localStore: LocalStoreRepository<List<LocationSuggestionItem>>,
    ): LocationSuggestionRepository = LocationSuggestionRepositoryImpl(dataSource, localStore, client)

    /**
     * Inferred as LocalStoreRepository<List<LocationSuggestionItem>>, the type the repository
     * above takes.
     */
    override fun providesLocationSuggestionLocalStoreRepository(store: Store<List<LocationSuggestionItem>>) =
        LocalStoreRepository(store)

    override fun provideLocationSuggestionItemStore(): Store<List<LocationSuggestionItem>> = LocationSuggestionItemStore()

    /**
     * Needs GlossaryRepository alongside the suggestion repository, so glossary wiring must exist
     * for suggestions to build.
     */
    override fun provideGetLocationSuggestionsInteractor(
        repository: LocationSuggestionRepository,
        glossaryRepository: GlossaryRepository,
    ) = GetLocationSuggestionsInteractor(repository, glossaryRepository)

    /**
     * This and the save and clear interactors below all take the one LocationSuggestionRepository,
     * so they act on the same NamedLocationSuggestionItems store.
     */
    override fun provideGetLocationSuggestionSavedHistoryInteractor(locationSuggestionRepository: LocationSuggestionRepository) =
        GetLocationSuggestionSavedHistoryInteractor(locationSuggestionRepository)

    override fun provideSaveSuggestedLocationInteractor(locationSuggestionRepository: LocationSuggestionRepository) =
        SaveSuggestedLocationInteractor(locationSuggestionRepository)

    override fun provideClearLocationSuggestionsInteractor(locationSuggestionRepository: LocationSuggestionRepository) =
        ClearLocationSuggestionsInteractor(locationSuggestionRepository)

    /**
     * The data layer's definitions plus the [client] they are built for.
     */
    override fun getModule(): Module = super.getModule().apply { single { client } }

    /**
     * These are two separate preference file names: the shared data layer preferences and the file
     * GetCUIDInteractor opens. Clearing one leaves the other untouched.
     */
    companion object {
        const val PREFERENCES_NAME = "jalderex_core"
        const val DEVICE_PREFERENCES_NAME = "jalderex_core_device"
    }
}
