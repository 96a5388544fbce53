/*
 * Defines the Koin qualifiers that tell apart graph bindings whose type alone is not unique. The
 * Retrofit qualifiers reuse the NetworkModule companion constants, while the OkHttp and store
 * qualifiers wrap string literals. A definition and every injection site that needs it must pass
 * the same Qualifier val; otherwise Koin finds no definition when it resolves the dependency.
 * Referring to these vals rather than repeating the strings keeps both sides in step when a name
 * changes.
 */
package com.jalderex.core.di

import com.jalderex.core.di.NetworkModule.Companion.RETROFIT_ALDO
import com.jalderex.core.di.NetworkModule.Companion.RETROFIT_CASIO
import com.jalderex.core.di.NetworkModule.Companion.RETROFIT_DELETE_ACCOUNT
import com.jalderex.core.di.NetworkModule.Companion.RETROFIT_FILTER_RULES
import com.jalderex.core.di.NetworkModule.Companion.RETROFIT_FIREBASE_PUBLIC_STORAGE
import com.jalderex.core.di.NetworkModule.Companion.RETROFIT_GANDALF
import com.jalderex.core.di.NetworkModule.Companion.RETROFIT_GLOSSARY
import com.jalderex.core.di.NetworkModule.Companion.RETROFIT_GLUE
import com.jalderex.core.di.NetworkModule.Companion.RETROFIT_NEGOTIATION
import com.jalderex.core.di.NetworkModule.Companion.RETROFIT_PROPOSAL_LIST
import com.jalderex.core.di.NetworkModule.Companion.RETROFIT_SCHEDULER
import com.jalderex.core.di.NetworkModule.Companion.RETROFIT_USER_INTEREST
import org.koin.core.qualifier.Qualifier
import org.koin.core.qualifier.named

// Retrofit instances, one per backend.
val NamedGandalf: Qualifier = named(RETROFIT_GANDALF)
/**
 * Each Retrofit qualifier takes its name from a NetworkModule constant, so changing a constant
 * renames the binding for every user of the val at once.
 */
val NamedGlue: Qualifier = named(RETROFIT_GLUE)
val NamedAldo: Qualifier = named(RETROFIT_ALDO)
val NamedFirebasePublicStorage: Qualifier = named(RETROFIT_FIREBASE_PUBLIC_STORAGE)
val NamedFilterRules: Qualifier = named(RETROFIT_FILTER_RULES)
val NamedCasio: Qualifier = named(RETROFIT_CASIO)
val NamedGlossary: Qualifier = named(RETROFIT_GLOSSARY)
val NamedUserInterest: Qualifier = named(RETROFIT_USER_INTEREST)
val NamedDeleteAccount: Qualifier = named(RETROFIT_DELETE_ACCOUNT)
val NamedNegotiation: Qualifier = named(RETROFIT_NEGOTIATION)
val NamedScheduler: Qualifier = named(RETROFIT_SCHEDULER)
val NamedProposalList: Qualifier = named(RETROFIT_PROPOSAL_LIST)

// OkHttp clients.
val _OKHTTPCLIENT: Qualifier = named("okhttp_client")
/**
 * These OkHttp client names are plain literals; Koin keys a definition by type plus qualifier, so
 * two client definitions must never share one of these strings.
 */
val _OKHTTPCLIENT_NO_AUTH: Qualifier = named("okhttp_client_no_auth")
val _OKHTTPCLIENT_GANDALF: Qualifier = named("okhttp_client_gandalf")
val _OKHTTPCLIENT_ACCOUNT: Qualifier = named("okhttp_client_account")

// Values whose type alone cannot tell them apart in the graph (Koin keys by class, so every
// Store<T> and LocalStoreRepository<T> shares one key and needs its own name).
val NamedFilterRulesFileName: Qualifier = named("filter_rules_file_name")
/**
 * Koin compares named qualifiers by their string, so every literal here must stay distinct from
 * the others used for the same type; two definitions of one type under one name would clash.
 */
val NamedUnitTypeUrlGlossary: Qualifier = named("unit_type_url_glossary")
val NamedDeeplinkFilterGlossary: Qualifier = named("deeplink_filter_glossary")
val NamedAmenitiesCategories: Qualifier = named("amenities_categories")
val NamedGlossaryCache: Qualifier = named("glossary")
val NamedFavoriteCache: Qualifier = named("favorite")
val NamedFilterRuleCache: Qualifier = named("filter_rules")
val NamedMortgageRules: Qualifier = named("mortgage_rules")
val NamedRecentSearchItems: Qualifier = named("recent_search_items")
val NamedLocationSuggestionItems: Qualifier = named("location_suggestion_items")
val NamedFilterParams: Qualifier = named("filter_params")
val NamedContactedListings: Qualifier = named("contacted_listings")
val NamedCurrentLocationSuggestion: Qualifier = named("current_location_suggestion")
val NamedSuggestions: Qualifier = named("suggestions")
val NamedRecentSearches: Qualifier = named("recent_searches")
