/*
 * Builds the scrollable screen shown after a proposal is sent: title and description, a follow
 * button, the price summary, the applicant summary, a review notice and a close button. The
 * caller's newProposalPrice state goes unchanged to ProposalPrices, so the summary reflects any
 * counter-offer. Two actions lead away from here. The follow button goes through the view model
 * with negotiationId, and the close button calls the caller's onClick.
 */
package com.jalderex.proposal.composables

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.jalderex.R
import com.jalderex.proposal.ProposalViewModel
import com.jalderex.proposal.model.ListingDetail
import com.jalderex.proposal.model.UserSummary
import com.jalderex.rentalsscheduler.ui.theme.FontSize
import com.jalderex.rentalsscheduler.ui.theme.SpaceSize
import com.jalderex.rentalsscheduler.ui.theme.reviewColor

import org.koin.androidx.compose.koinViewModel

/**
 * viewModel defaults to the instance Koin resolves for this composition, so callers and tests can
 * supply their own. negotiationId is used only by the follow button.
 */
@Composable
fun ProposalSent(
    listingDetail: ListingDetail,
    userSummary: UserSummary,
    newProposalPrice: MutableState<Double>,
    negotiationId: Long,
    viewModel: ProposalViewModel = koinViewModel(),
    onClick: () -> Unit
) {
    // The context is read during composition and captured by the follow button's lambda, because
    // LocalContext can only be read from composable code.
    val context = LocalContext.current
    // verticalScroll lets the whole column scroll when the price and user sections are taller than
    // the screen. The test tag is how UI tests locate this screen.
    Column(
        modifier = Modifier
            .testTag("proposal-detail-screen-tag")
            .background(MaterialTheme.colors.background)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(id = R.string.transaction_proposal_sent),
            modifier = Modifier.padding(horizontal = SpaceSize.medium, vertical = SpaceSize.medium),
            fontSize = FontSize.title,
            fontWeight = FontWeight.Bold
        )
        Text(
            text = stringResource(id = R.string.transaction_proposal_sent_description),
            modifier = Modifier.padding(horizontal = SpaceSize.medium),
            color = MaterialTheme.colors.onBackground
        )
        // negotiationId is passed to followProposal exactly as the caller supplied it.
        Button(
            onClick = {
                viewModel.followProposal(negotiationId, context)
            },
            modifier = Modifier
                .padding(SpaceSize.small),
            content = ProposalSentFollow.instance
        )
        // The price section gets the same MutableState as the caller, so a change made elsewhere
        // to the proposed price recomposes the summary here.
        ProposalPrices(
            title = stringResource(R.string.transaction_proposal_rental_resume),
            listingDetail = listingDetail,
            newProposalPrice = newProposalPrice
        )
        // The applicant details are rendered from userSummary as given, with no extra state held
        // by this screen.
        UserSummaryInfo(userSummary)
        Text(
            text = stringResource(id = R.string.transaction_proposal_subject_to_review),
            modifier = Modifier.padding(horizontal = SpaceSize.medium),
            color = reviewColor(),
            fontSize = FontSize.small
        )
        // The shape and border are recreated on each recomposition and are used only by the close
        // button below.
        val roundedCornerShape = RoundedCornerShape(10.dp)
        val btnStroke =
            BorderStroke(2.dp, MaterialTheme.colors.primary)

        // Modifier order matters: the padding comes before fillMaxWidth, so the button fills the
        // width left after the large margin on each side, with large space above and below.
        OutlinedButton(
            onClick = onClick,
            modifier = Modifier
                .padding(start = SpaceSize.large, end = SpaceSize.large)
                .padding(vertical = SpaceSize.large)

                .fillMaxWidth(),
            shape = roundedCornerShape,
            border = btnStroke,
            content = ProposalSentClose.instance
        )
    }
}
