package com.jalderex.proposal.domain

import android.content.Context

interface ProposalNavigationProvider {

    /**
     * Opens the screen where the proposal at [url] is followed and edited.
     */
    fun buildProposalEditDeepLink(url: String, context: Context)
}
