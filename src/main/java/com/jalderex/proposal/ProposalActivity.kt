/*
 * Reads the listing, negotiation and user info from the intent extras and starts the view model's
 * proposal flow on a fresh creation only. It then draws a toolbar above ProposalNavHost. The
 * toolbar's title and close icon are two Compose states. The nav host rewrites them through
 * changeToolbarValues, so each screen decides what the toolbar shows. The same callback marks
 * RESULT_OK once a proposal is sent, and both finishProposalFlow and the close icon end the
 * activity. newIntent writes the extras under the keys that onCreate reads back.
 */
package com.jalderex.proposal

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Colors
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.lightColors
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.core.content.IntentCompat
import com.jalderex.proposal.composables.ProposalNavHost
import com.jalderex.proposal.domain.TransactionComposableResourceProvider
import com.jalderex.proposal.model.ListingDetail
import com.jalderex.proposal.model.Negotiation
import com.jalderex.rentalsscheduler.models.UserInfo
import com.jalderex.rentalsscheduler.ui.theme.FontSize
import com.jalderex.rentalsscheduler.ui.theme.SpaceSize
import com.jalderex.rentalsscheduler.ui.theme.TransactionTheme
import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Hosts the rental proposal flow for the listing in the extras. The toolbar shows the screen's
 * title and, when the screen asks for it, the close icon; once a proposal has been sent the
 * activity finishes with RESULT_OK.
 */
class ProposalActivity : ComponentActivity() {

    /**
     * Obtained from Koin and kept by the activity's ViewModelStore, so the same instance survives
     * a configuration change together with its flow state.
     */
    private val viewModel: ProposalViewModel by viewModel()
    /**
     * Starts empty and stays empty until the first screen calls changeToolbarValues.
     */
    private val title = mutableStateOf("")
    /**
     * The close icon shows by default; a screen hides it by passing false for close.
     */
    private val showClose = mutableStateOf(true)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // IntentCompat returns null for a missing extra, and the value goes to the nav host as it
        // is.
        val listingDetail = IntentCompat.getParcelableExtra(intent, LISTING_DETAIL, ListingDetail::class.java)
        val negotiation = IntentCompat.getParcelableExtra(intent, NEGOTIATION, Negotiation::class.java)
        val userInfo = IntentCompat.getParcelableExtra(intent, USER_INFO, UserInfo::class.java)
        // After a configuration change the bundle is non-null and the retained view model already
        // holds the flow, so the flow is not started a second time.
        if (savedInstanceState == null) {
            viewModel.initProposalFlow(negotiation, userInfo)
        }
        // Koin's get throws when the host has registered no TransactionComposableResourceProvider;
        // Colors is optional, and lightColors is used when it is absent.
        val koin = getKoin()
        val resourceProvider = koin.get<TransactionComposableResourceProvider>()
        val colors = koin.getOrNull<Colors>() ?: lightColors()
        setContent {
            TransactionTheme(colors) {
                Column {
                    Row(
                        modifier = Modifier.fillMaxWidth().padding(SpaceSize.medium),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Reading showClose.value here subscribes the toolbar to it, so a screen
                        // that changes the flag recomposes the toolbar.
                        if (showClose.value) {
                            Row(
                                modifier = Modifier
                                    .testTag("proposal-close-tag")
                                    .padding(end = SpaceSize.medium)
                                    .clickable { finish() }
                            ) { ProposalActivityCloseIcon() }
                        }
                        Text(
                            text = title.value,
                            color = MaterialTheme.colors.onBackground,
                            fontSize = FontSize.body,
                            fontWeight = FontWeight.Bold
                        )
                    }
                    // changeToolbarValues can only raise the result to RESULT_OK; a later call
                    // with sent = false does not set it back.
                    ProposalNavHost(
                        viewModel = viewModel,
                        listingDetail = listingDetail,
                        negotiation = negotiation,
                        transactionComposableResourceProvider = resourceProvider,
                        changeToolbarValues = { text, close, sent ->
                            title.value = text
                            showClose.value = close
                            if (sent) setResult(RESULT_OK)
                        },
                        finishProposalFlow = { finish() }
                    )
                }
            }
        }
    }

    companion object {
        const val LISTING_DETAIL = "LISTING_DETAIL"
        const val NEGOTIATION = "NEGOTIATION"
        const val USER_INFO = "USER_INFO"

        /**
         * negotiation and userInfo may be null; the extra is still put, and getParcelableExtra
         * then reads it back as null.
         */
        fun newIntent(
            context: Context,
            listingDetail: ListingDetail,
            negotiation: Negotiation?,
            userInfo: UserInfo?
        ): Intent = Intent(context, ProposalActivity::class.java)
            .putExtra(LISTING_DETAIL, listingDetail)
            .putExtra(NEGOTIATION, negotiation)
            .putExtra(USER_INFO, userInfo)
    }
}
