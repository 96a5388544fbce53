/*
 * Renders the price breakdown of a rental proposal: a heading, the listed rent, an optional
 * counter-offer rent, condominium and IPTU fees, a divider and a total. Whether a counter-offer
 * exists is decided once from newProposalPrice. That single flag then drives the strikethrough,
 * the extra bold row and which rent goes into the total.
 */
package com.jalderex.proposal.composables

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.jalderex.R
import com.jalderex.proposal.ext.formatCurrency
import com.jalderex.proposal.model.ListingDetail
import com.jalderex.rentalsscheduler.ui.theme.SpaceSize

@Composable
fun ProposalPrices(title: String, listingDetail: ListingDetail, newProposalPrice: MutableState<Double>) {
    // Any value above zero counts as a counter-offer, while zero or a negative value keeps the
    // listed rent. Reading .value during composition makes this composable recompose when the
    // caller updates the state.
    val isNegotiated = newProposalPrice.value > 0
    val rentalValue = listingDetail.rentalPrice.formatCurrency()
    Text(
        title,
        modifier = Modifier.padding(start = SpaceSize.medium, top = SpaceSize.small, end = SpaceSize.medium, bottom = SpaceSize.medium),
        fontWeight = FontWeight.SemiBold
    )
    // The listed rent is struck through when a counter-offer exists, so it stands apart from the
    // proposed rent shown below it.
    ValuePriceItem(
        title = stringResource(R.string.transaction_proposal_rental),
        value = rentalValue,
        icon = null,
        strikethrough = isNegotiated
    )
    // This row is shown only for a counter-offer, in bold, directly under the struck-through
    // listed rent.
    if (isNegotiated) {
        ValuePriceItem(
            title = stringResource(R.string.transaction_proposal_new_rental_price),
            value = newProposalPrice.value.formatCurrency(),
            fontWeight = FontWeight.Bold
        )
    }
    // The condominium and IPTU rows never depend on the counter-offer, and each carries the info
    // icon.
    ValuePriceItem(
        title = stringResource(R.string.transaction_proposal_condominium),
        value = listingDetail.condominiumPrice.formatCurrency(),
        icon = R.drawable.ic_proposal_info
    )
    ValuePriceItem(
        title = stringResource(R.string.transaction_proposal_iptu),
        value = listingDetail.iptuPrice.formatCurrency(),
        icon = R.drawable.ic_proposal_info
    )
    // Example: rent 2000, condominium 500 and IPTU 100. With newProposalPrice at 1800 the total is
    // 100 + 500 + 1800 = 2400. With 0 it falls back to 100 + 500 + 2000 = 2600.
    Divider(
        modifier = Modifier.padding(start = SpaceSize.medium, top = SpaceSize.medium, end = SpaceSize.medium, bottom = SpaceSize.medium),
        color = Color.Gray,
        thickness = 1.dp
    )
    // The total uses the proposed rent instead of the listed one once a new price was entered
    ValuePriceItem(
        title = stringResource(R.string.transaction_proposal_total_price),
        value =
        (listingDetail.iptuPrice + listingDetail.condominiumPrice + if (isNegotiated) newProposalPrice.value else listingDetail.rentalPrice).formatCurrency(),
        fontWeight = FontWeight.Bold
    )
}
