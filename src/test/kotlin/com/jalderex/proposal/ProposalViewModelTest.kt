/*
 * Tests ProposalViewModel directly with the proposal fakes and reads proposalState after each
 * call. InlineContext runs the view model's IO work on Dispatchers.Unconfined, and the fakes never
 * really suspend. The state is therefore final as soon as a call returns, with no waiting. Each
 * test gets a new view model and new fakes.
 */
package com.jalderex.proposal

import com.jalderex.proposal.model.Negotiation
import com.jalderex.proposal.model.OfferProposal
import com.jalderex.proposal.model.ProposalInfo
import com.jalderex.proposal.model.ProposalState
import com.jalderex.proposal.model.TenantInfoData
import com.jalderex.rentalsscheduler.FakeUserPreferences
import com.jalderex.rentalsscheduler.InlineContext
import com.jalderex.rentalsscheduler.models.UserInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ProposalViewModelTest {
    private val repository = FakeProposalRepository()
    private val analytics = FakeProposalAnalytics()
    private val preferences = FakeUserPreferences()
    private val vm = ProposalViewModel(repository, FakeProposalNavigation(), preferences, InlineContext, analytics)
    private val proposal = ProposalInfo(OfferProposal(2500.0, ""), TenantInfoData(name = "Ana", phoneNumber = "11987654321", document = "12345678901"))

    @Test fun flowStartsOnDetailOnlyForAnActiveNegotiation() {
        // A CANCELED negotiation is not active, so the flow opens on Edit. An empty document
        // leaves hasDocument false, and the email comes from the given user.
        vm.initProposalFlow(Negotiation(1L, "X", "CANCELED", TenantInfoData(), null), UserInfo("119", "", "a@b.c", false))
        assertEquals(ProposalState.Edit, vm.proposalState.value)
        assertFalse(vm.hasDocument)
        assertEquals("a@b.c", vm.tenantInfo.email)
        // ADVERTISER_RECEIVED counts as active and opens the detail. A non-empty document sets
        // hasDocument.
        vm.initProposalFlow(Negotiation(1L, "X", "ADVERTISER_RECEIVED", TenantInfoData(), null), UserInfo("119", "123", "a@b.c", false))
        assertEquals(ProposalState.OpenProposalDetail, vm.proposalState.value)
        assertTrue(vm.hasDocument)
    }

    @Test fun failedSendShowsErrorAndTracksIt() {
        repository.failure = IllegalStateException("boom")
        // This send runs without initProposalFlow. The exception message is recorded as
        // "error:boom", and preferences are left untouched.
        vm.sendProposal(listing, proposal)
        assertEquals(ProposalState.Error, vm.proposalState.value)
        assertEquals(listOf("error:boom"), analytics.events)
        assertNull(preferences.user)
    }

    @Test fun sentProposalCarriesTheNegotiationIdAndSavesTheSentTenant() {
        vm.initProposalFlow(null, UserInfo("", "", "a@b.c", false))
        vm.sendProposal(listing, proposal)
        // The success state carries the sent proposal and the id 77 returned by the fake
        // repository.
        assertEquals(ProposalState.SentProposalSuccess(proposal, 77L), vm.proposalState.value)
        assertEquals(listOf("sent:listing-1"), analytics.events)
        // The saved user mixes two sources: the email from initProposalFlow, and the phone and
        // document from the sent tenant. The last flag is set to true.
        assertEquals(UserInfo("11987654321", "12345678901", "a@b.c", true), preferences.user)
    }
}
