/*
 * Drives the proposal screen through one ProposalState flow, while keeping the tenant's form data
 * in tenantInfo. initProposalFlow seeds tenantInfo from stored user info and picks the first
 * screen. saveFormData and sendProposal later overwrite that data. A successful send records
 * analytics and writes the tenant's contact data back to user preferences, and a failed send sets
 * Error and reports the message.
 */
package com.jalderex.proposal

import android.content.Context

import androidx.annotation.Keep
import androidx.lifecycle.ViewModel

import com.jalderex.proposal.domain.ProposalAnalyticsRepository
import com.jalderex.proposal.domain.ProposalNavigationProvider
import com.jalderex.proposal.domain.ProposalRepository
import com.jalderex.proposal.model.ListingDetail
import com.jalderex.proposal.model.Negotiation
import com.jalderex.proposal.model.PageSource
import com.jalderex.proposal.model.ProposalInfo
import com.jalderex.proposal.model.ProposalState
import com.jalderex.proposal.model.TenantInfoData
import com.jalderex.rentalsscheduler.domain.UserPreferencesRepository
import com.jalderex.rentalsscheduler.models.UserInfo
import com.jalderex.rentalsscheduler.ui.extension.launchWithCatching
import com.jalderex.rentalsscheduler.utils.CoroutineContextProvider

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

@Keep
class ProposalViewModel(
    private val proposalRepository: ProposalRepository,
    private val navigationProvider: ProposalNavigationProvider,
    private val userPreferencesRepository: UserPreferencesRepository,
    private val coroutineProvider: CoroutineContextProvider,
    private val analyticsRepository: ProposalAnalyticsRepository
) : ViewModel() {

    /**
     * Set only by setUserInfo, and only when user info is present.
     */
    var hasDocument: Boolean = false

    private val _proposalState = MutableStateFlow<ProposalState>(ProposalState.Loading)
    /**
     * Read-only view of _proposalState, so only this class changes the state.
     */
    val proposalState: StateFlow<ProposalState>
        get() = _proposalState
    var tenantInfo: TenantInfoData = TenantInfoData()
    /**
     * Holds whatever finishCustomizeProposal last received, empty by default.
     */
    var modificationListing: String = ""

    /**
     * Error messages may be null and are passed through to analytics unchanged.
     */
    private fun onFailure(error: String?) {
        this._proposalState.value = ProposalState.Error
        analyticsRepository.trackError(error)
    }

    private fun saveUserInfo() {
        val userInfo = UserInfo(
            phoneNumber = tenantInfo.phoneNumber,
            cpf = tenantInfo.document,
            email = tenantInfo.email,
            true
        )
        userPreferencesRepository.saveUserInfo(user = userInfo)
    }

    /**
     * A null userInfo leaves tenantInfo and hasDocument untouched; an empty cpf sets hasDocument
     * to false.
     */
    private fun setUserInfo(userInfo: UserInfo?) {
        userInfo?.let { user ->
            tenantInfo.phoneNumber = user.phoneNumber
            tenantInfo.document = user.cpf
            tenantInfo.email = user.email
            hasDocument = user.cpf.isNotEmpty()
        }
    }

    fun finishCustomizeProposal(modificationListing: String = "") {
        this.modificationListing = modificationListing
        _proposalState.value = ProposalState.FinishCustomizeProposal
    }

    fun finishProposal() {
        _proposalState.value = ProposalState.FinishProposal
    }

    /**
     * Joins the cockpit URL and the id with a slash, for example base and 42 give base/42.
     */
    fun followProposal(idProposal: Long, context: Context) {
        val cockpitUrl = proposalRepository.getCockpitUrl()

        navigationProvider.buildProposalEditDeepLink(
            url = "$cockpitUrl/$idProposal",
            context = context
        )
    }

    fun initProposalFlow(negotiation: Negotiation?, userInfo: UserInfo?) {
        setUserInfo(userInfo)

        // A null or inactive negotiation both fall through to Edit.
        if (negotiation?.isActive() == true) {
            _proposalState.value = ProposalState.OpenProposalDetail
            analyticsRepository.trackOpenProposalDetail(PageSource.LDP)
        } else {
            _proposalState.value = ProposalState.Edit
        }
    }

    fun openProposalCustomized() {
        _proposalState.value = ProposalState.OpenCustomizedProposal
        analyticsRepository.trackOpenCustomizedProposal()
    }

    /**
     * Copies only the listed fields, so email keeps its earlier value from setUserInfo.
     */
    fun saveFormData(tenantInfoData: TenantInfoData) {
        tenantInfo = tenantInfo.copy(
            name = tenantInfoData.name,
            phoneNumber = tenantInfoData.phoneNumber,
            document = tenantInfoData.document,
            liveWith = tenantInfoData.liveWith,
            hasPet = tenantInfoData.hasPet,
            moreInfoPet = tenantInfoData.moreInfoPet,
            moreInfo = tenantInfoData.moreInfo,
            numberPeopleLiveWith = tenantInfoData.numberPeopleLiveWith,
        )
    }

    fun sendProposal(
        listingDetail: ListingDetail,
        proposalInfo: ProposalInfo
    ) {
        // Loading is set before the coroutine starts, so the screen shows progress until success
        // or Error replaces it.
        _proposalState.value = ProposalState.Loading

        // If getIdProposal throws, SentProposalSuccess is never set and onFailure moves the state
        // to Error. saveUserInfo reads tenantInfo, so it has to run after saveFormData.
        launchWithCatching(
            onFailure = {
                onFailure(it.message)
            },
            block = {

                _proposalState.value = ProposalState.SentProposalSuccess(
                    proposalInfo = proposalInfo,
                    negotiationId = proposalRepository.getIdProposal(listingDetail, proposalInfo)
                )
                analyticsRepository.trackProposalSent(listingDetail, PageSource.LDP)
                // The sent form is what gets saved, not an earlier draft.
                saveFormData(proposalInfo.tenantInfoData)
                saveUserInfo()

            },
            coroutineContext = coroutineProvider.io
        )
    }
}
