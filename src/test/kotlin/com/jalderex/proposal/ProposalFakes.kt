/*
 * Fakes for the proposal feature's dependencies. They record each call in a list instead of doing
 * work, so tests can read back what the code under test did. proposalHostModule binds the exact
 * instances a test created, so the activity and the test share the same objects. listing is the
 * common input for both proposal test classes.
 */
package com.jalderex.proposal

import android.content.Context
import com.jalderex.proposal.domain.ProposalAnalyticsRepository
import com.jalderex.proposal.domain.ProposalNavigationProvider
import com.jalderex.proposal.domain.ProposalRepository
import com.jalderex.proposal.model.ListingDetail
import com.jalderex.proposal.model.PageSource
import com.jalderex.proposal.model.ProposalInfo
import org.koin.dsl.module

class FakeProposalRepository : ProposalRepository {
    /**
     * When set, getIdProposal throws it before recording anything, so a failed send leaves sent
     * empty.
     */
    var failure: Throwable? = null
    val sent = mutableListOf<ProposalInfo>()
    override fun getCockpitUrl() = "https://cockpit.test/proposal"
    override suspend fun getIdProposal(listingDetail: ListingDetail, proposalInfo: ProposalInfo): Long {
        failure?.let { throw it }
        sent += proposalInfo
        // The fixed id is what the view model test expects in the success state.
        return 77L
    }
}

class FakeProposalNavigation : ProposalNavigationProvider {
    val urls = mutableListOf<String>()
    /**
     * Records the URL instead of opening it.
     */
    override fun buildProposalEditDeepLink(url: String, context: Context) { urls += url }
}

/**
 * Every call is recorded as a "kind:detail" string, so a test can check the whole sequence against
 * one list.
 */
class FakeProposalAnalytics : ProposalAnalyticsRepository {
    val events = mutableListOf<String>()
    override fun trackError(error: String?) { events += "error:$error" }
    override fun trackOpenProposalDetail(source: PageSource) { events += "detail:$source" }
    override fun trackOpenCustomizedProposal() { events += "customize" }
    override fun trackProposalSent(listingDetail: ListingDetail, source: PageSource) { events += "sent:${listingDetail.listingId}" }
}

fun proposalHostModule(
    repository: FakeProposalRepository,
    navigation: FakeProposalNavigation,
    analytics: FakeProposalAnalytics
) = module {
    single<ProposalRepository> { repository }
    single<ProposalNavigationProvider> { navigation }
    single<ProposalAnalyticsRepository> { analytics }
}

val listing = ListingDetail("listing-1", "account", "advertiser", "ext", "origin", 2500.0, 100.0, 500.0, 0.0)
