/*
 * Chooses the proposal screen to show from the view model's proposalState, and for each screen
 * sets the toolbar through changeToolbarValues with a title and two flags. A null listingDetail
 * leads straight to an error screen before any state is read. proposalValue is created here and
 * passed to the info, customize and sent screens, so a price set during customization is still
 * there when the info screen sends. FinishProposal calls finishProposalFlow inside a
 * LaunchedEffect keyed on Unit, so it runs once rather than on every recomposition.
 */
package com.jalderex.proposal.composables

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import com.jalderex.R
import com.jalderex.proposal.ProposalViewModel
import com.jalderex.proposal.domain.TransactionComposableResourceProvider
import com.jalderex.proposal.model.ListingDetail
import com.jalderex.proposal.model.Negotiation
import com.jalderex.proposal.model.ProposalState
import com.jalderex.proposal.model.UserSummary
import com.jalderex.rentalsscheduler.composables.ErrorScreen
import com.jalderex.rentalsscheduler.composables.LoadingScreen

@Composable
internal fun ProposalNavHost(
    viewModel: ProposalViewModel,
    listingDetail: ListingDetail?,
    negotiation: Negotiation?,
    transactionComposableResourceProvider: TransactionComposableResourceProvider,
    changeToolbarValues: (String, Boolean, Boolean) -> Unit,
    finishProposalFlow: () -> Unit
) {
    // collectAsState makes this composable recompose on each new proposalState emission.
    val proposalState = viewModel.proposalState.collectAsState()
    // The state is kept at this level so it survives switching between child screens; its initial
    // 0.0 is what ProposalInfoScreen treats as no new price.
    val proposalValue = remember { mutableStateOf(0.0) }

    // Returning early here lets every branch below use listingDetail as non-null.
    if (listingDetail == null) {
        // changeToolbarValues is called during composition, so it runs again on every
        // recomposition of this branch.
        changeToolbarValues(stringResource(R.string.transaction_proposal_toolbar), true, false)
        ErrorScreen(
            title = stringResource(R.string.transaction_proposal_error_title),
            subtitle = stringResource(R.string.transaction_proposal_error_subtitle),
            textButton = stringResource(R.string.schedule_go_back),
            onClick = finishProposalFlow
        )
        return
    }

    // Edit is matched by type and FinishCustomizeProposal by equality; both lead back to the info
    // screen.
    when (val state = proposalStateOf(proposalState)) {
        is ProposalState.Edit, ProposalState.FinishCustomizeProposal -> {
            changeToolbarValues(stringResource(R.string.transaction_proposal_toolbar), true, false)
            ProposalInfoScreen(
                listingDetail = listingDetail,
                newRentalValue = proposalValue,
                transactionComposableResourceProvider = transactionComposableResourceProvider,
                viewModel = viewModel
            )
        }
        is ProposalState.OpenCustomizedProposal -> {
            changeToolbarValues(stringResource(R.string.transaction_proposal_customize_toolbar), false, false)
            CustomizeProposalScreen(
                rentalValue = listingDetail.rentalPrice,
                newRentalValue = proposalValue,
                viewModel = viewModel
            )
        }
        is ProposalState.SentProposalSuccess -> {
            // state is smart-cast here, which gives access to proposalInfo and negotiationId from
            // the sent result.
            changeToolbarValues(stringResource(R.string.transaction_proposal_toolbar), true, true)
            ProposalSent(
                listingDetail = listingDetail,
                userSummary = UserSummary(
                    liveWith = state.proposalInfo.tenantInfoData.liveWith,
                    hasPet = state.proposalInfo.tenantInfoData.hasPet,
                    about = state.proposalInfo.tenantInfoData.moreInfo,
                ),
                newProposalPrice = proposalValue,
                negotiationId = state.negotiationId,
                viewModel = viewModel,
                onClick = {
                    viewModel.finishProposal()
                }
            )
        }
        is ProposalState.Loading -> LoadingScreen()
        is ProposalState.OpenProposalDetail -> {
            // When negotiation is null this branch renders nothing and leaves the toolbar
            // unchanged.
            if (negotiation != null) {
                changeToolbarValues(stringResource(R.string.transaction_proposal_toolbar), true, true)
                ProposalSent(
                    listingDetail = listingDetail,
                    userSummary = UserSummary(
                        liveWith = negotiation.tenantInfoData.liveWith,
                        hasPet = negotiation.tenantInfoData.hasPet,
                        about = negotiation.tenantInfoData.moreInfo,
                    ),
                    newProposalPrice = proposalValue,
                    negotiationId = negotiation.id,
                    viewModel = viewModel,
                    onClick = {
                        viewModel.finishProposal()
                    }
                )
            }
        }
        is ProposalState.FinishProposal -> LaunchedEffect(Unit) { finishProposalFlow() }
        is ProposalState.Error -> {
            // An Error state shows the same screen and toolbar as a missing listingDetail.
            changeToolbarValues(stringResource(R.string.transaction_proposal_toolbar), true, false)
            ErrorScreen(
                title = stringResource(R.string.transaction_proposal_error_title),
                subtitle = stringResource(R.string.transaction_proposal_error_subtitle),
                textButton = stringResource(R.string.schedule_go_back),
                onClick = finishProposalFlow
            )
        }
        else -> {}
    }
}

/**
 * Reading value inside composition subscribes the caller to changes of the State.
 */
fun proposalStateOf(
    proposalState: State<ProposalState>
): ProposalState = proposalState.value
