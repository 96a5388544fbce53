/*
 * Renders the proposal form: a description, the price section, a card that saves the typed tenant
 * details to the view model before opening customization, the tenant form and a send button.
 * Tenant field values live in remembered mutable states seeded from viewModel.tenantInfo, and the
 * validation status shares several of those same state objects, so the form and the validator see
 * one set of values. Pressing send only raises shouldValidate. The next recomposition checks the
 * form, builds a ProposalInfo, calls viewModel.sendProposal and then lowers the flag, so each
 * press sends at most once.
 */
package com.jalderex.proposal.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import com.jalderex.R
import com.jalderex.proposal.ProposalViewModel
import com.jalderex.proposal.domain.TransactionComposableResourceProvider
import com.jalderex.proposal.model.HouseHold
import com.jalderex.proposal.model.ListingDetail
import com.jalderex.proposal.model.OfferProposal
import com.jalderex.proposal.model.ProposalInfo
import com.jalderex.proposal.model.TenantInfoData
import com.jalderex.proposal.model.TenantInfoFormStatus
import com.jalderex.proposal.model.TenantInfoRemember
import com.jalderex.rentalsscheduler.composables.SendButton
import com.jalderex.rentalsscheduler.ui.theme.SpaceSize
import org.koin.androidx.compose.koinViewModel

@Composable
internal fun ProposalInfoScreen(
    modifier: Modifier = Modifier,
    listingDetail: ListingDetail,
    newRentalValue: MutableState<Double>,
    transactionComposableResourceProvider: TransactionComposableResourceProvider,
    viewModel: ProposalViewModel = koinViewModel(),
) {
    // One scroll state is shared by the Column and TenantInfoForm, so both act on the same scroll
    // position.
    val scrollState = rememberScrollState()
    val localFocusManager = LocalFocusManager.current
    // The view model values are read only on first composition; later changes to
    // viewModel.tenantInfo are not picked up while this composable stays in composition.
    val formStatusRemembered = remember {
        mutableStateOf(
            TenantInfoRemember(
                name = mutableStateOf(viewModel.tenantInfo.name),
                phoneNumber = mutableStateOf(viewModel.tenantInfo.phoneNumber),
                document = mutableStateOf(viewModel.tenantInfo.document),
                moreInfo = mutableStateOf(viewModel.tenantInfo.moreInfo),
                moreInfoPet = mutableStateOf(viewModel.tenantInfo.moreInfoPet),
                hasPet = mutableStateOf(viewModel.tenantInfo.hasPet),
                liveWith = mutableStateOf(viewModel.tenantInfo.liveWith),
                numberPeopleLiveWith = mutableStateOf(viewModel.tenantInfo.numberPeopleLiveWith),
            )
        )
    }
    // The form status shares the remembered field states so validation follows user input
    val formStatus = remember {
        // The three validity flags start as null and shouldValidate starts as false, so the block
        // at the end of this screen does nothing until send is pressed.
        mutableStateOf(
            TenantInfoFormStatus(
                isPhoneNumberValid = mutableStateOf(null),
                isNameValid = mutableStateOf(null),
                isDocumentValid = mutableStateOf(null),
                liveWith = formStatusRemembered.value.liveWith,
                numberPeopleLiveWith = formStatusRemembered.value.numberPeopleLiveWith,
                moreInfoPet = formStatusRemembered.value.moreInfoPet,
                hasPet = formStatusRemembered.value.hasPet,
                shouldValidate = mutableStateOf(false),
            )
        )
    }

    Column(
        modifier = modifier
            .testTag("make-proposal-screen-tag")
            .verticalScroll(scrollState)
            .background(MaterialTheme.colors.background)
    ) {
        Text(
            text = stringResource(R.string.transaction_proposal_info_description),
            modifier = Modifier.padding(
                horizontal = SpaceSize.medium,
                vertical = SpaceSize.large,
            ),
            color = MaterialTheme.colors.onBackground

        )
        ProposalPrices(
            title = stringResource(R.string.transaction_proposal_rental_values),
            listingDetail = listingDetail,
            newProposalPrice = newRentalValue
        )
        // ProposalNavHost replaces this screen once customization opens, so its remembered states
        // are dropped; the current field values are handed to saveFormData first, then the state
        // change is requested.
        CustomizeProposalCard(
            modifier = Modifier.padding(
                horizontal = SpaceSize.medium,
                vertical = SpaceSize.large,
            ),
            openCustomizeProposal = {
                val tenantInfoRemember = formStatusRemembered.value
                val tenantInfo = TenantInfoData(
                    name = tenantInfoRemember.name.value,
                    phoneNumber = tenantInfoRemember.phoneNumber.value,
                    document = tenantInfoRemember.document.value,
                    liveWith = tenantInfoRemember.liveWith.value,
                    hasPet = tenantInfoRemember.hasPet.value,
                    numberPeopleLiveWith = tenantInfoRemember.numberPeopleLiveWith.value,
                    moreInfoPet = tenantInfoRemember.moreInfoPet.value,
                    moreInfo = tenantInfoRemember.moreInfo.value
                )
                viewModel.saveFormData(tenantInfo)
                viewModel.openProposalCustomized()
            }
        )
        // This is read on every recomposition, so the form follows whatever the view model reports
        // at that moment.
        val isDocumentSet = viewModel.hasDocument
        TenantInfoForm(
            transactionComposableResourceProvider = transactionComposableResourceProvider,
            formStatusRemembered = formStatusRemembered,
            formStatus = formStatus,
            isDocumentSet = isDocumentSet,
            scrollState = scrollState
        )
        SendButton(
            modifier = Modifier
                .testTag("send-proposal-tag")
                .padding(
                    start = SpaceSize.medium,
                    top = SpaceSize.large,
                    end = SpaceSize.medium,
                    bottom = SpaceSize.medium
                ),
            text = stringResource(R.string.transaction_send_proposal)
        ) {
            // Clearing focus closes the keyboard and ends editing in the focused field before
            // validation is requested.
            localFocusManager.clearFocus()
            // Writing this state triggers a recomposition, and the block below does the sending
            // during that pass.
            formStatus.value.shouldValidate.value = true
        }

        formStatus.value.run {
            // This check runs during composition, so it is evaluated again on every recomposition
            // while shouldValidate stays true.
            if (shouldValidate.value && isFormValid) {
                if (hasAllValues()) {
                    // A value of 0.0 means no new price was set; for example, with rentalPrice
                    // 2500.0 and newRentalValue 0.0 the offer is 2500.0, and with newRentalValue
                    // 2300.0 it is 2300.0.
                    val offerValue = if (newRentalValue.value == 0.0) {
                        listingDetail.rentalPrice
                    } else {
                        newRentalValue.value
                    }
                    val tenantInfoRemember = formStatusRemembered.value
                    val tenantInfoData = TenantInfoData(
                        name = tenantInfoRemember.name.value,
                        phoneNumber = tenantInfoRemember.phoneNumber.value,
                        document = tenantInfoRemember.document.value,
                        liveWith = HouseHold.Companion.fromValue(tenantInfoRemember.liveWith.value),
                        hasPet = tenantInfoRemember.hasPet.value,
                        numberPeopleLiveWith = tenantInfoRemember.numberPeopleLiveWith.value,
                        moreInfoPet = tenantInfoRemember.moreInfoPet.value,
                        moreInfo = tenantInfoRemember.moreInfo.value
                    )
                    // The requests are whatever viewModel.modificationListing holds at the moment
                    // of sending.
                    viewModel.sendProposal(
                        listingDetail = listingDetail,
                        proposalInfo = ProposalInfo(
                            offer = OfferProposal(
                                value = offerValue,
                                requests = viewModel.modificationListing
                            ),
                            tenantInfoData = tenantInfoData
                        )
                    )
                }
                // The flag is lowered whether or not hasAllValues passed, so a failed check sends
                // nothing and later recompositions do not send again until the button is pressed
                // anew.
                shouldValidate.value = false
            }
        }
    }
}
