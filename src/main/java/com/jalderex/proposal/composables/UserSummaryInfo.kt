/*
 * Shows the applicant profile as label and value pairs: who they live with, whether they have a
 * pet, and a free-text about section. Every value comes from UserSummary. The household is mapped
 * through the HouseHold enum, and the pet flag becomes a localized yes or no. Nothing is kept
 * between recompositions, so the output follows the passed summary.
 */
package com.jalderex.proposal.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight

import com.jalderex.R
import com.jalderex.proposal.model.HouseHold
import com.jalderex.proposal.model.UserSummary
import com.jalderex.rentalsscheduler.ui.theme.SpaceSize

@Composable
fun UserSummaryInfo(userSummary: UserSummary) {
    Column(
        modifier = Modifier.background(MaterialTheme.colors.background),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Only this heading is SemiBold. Each label and value below uses Normal weight, and each
        // pair is separated from the next by the value's bottom padding.
        Text(
            text = stringResource(id = R.string.transaction_proposal_summary_info),
            modifier = Modifier.padding(horizontal = SpaceSize.medium, vertical = SpaceSize.medium),
            fontWeight = FontWeight.SemiBold
        )
        Text(
            text = stringResource(id = R.string.transaction_proposal_live_with),
            modifier = Modifier.padding(horizontal = SpaceSize.medium),
            fontWeight = FontWeight.Normal
        )
        // liveWith is matched exactly and case-sensitively against the enum constant names. If
        // nothing matches, houseHold is null and the line is left blank.
        val houseHold = HouseHold.values().firstOrNull { it.name == userSummary.liveWith }
        // orEmpty turns the null from an unmatched household into an empty string, so the row
        // still takes its place and keeps its bottom padding.
        Text(
            text = houseHold?.value.orEmpty(),
            modifier = Modifier
                .padding(horizontal = SpaceSize.medium)
                .padding(bottom = SpaceSize.medium),
            fontWeight = FontWeight.Normal
        )
        Text(
            text = stringResource(id = R.string.transaction_proposal_has_pet),
            modifier = Modifier.padding(horizontal = SpaceSize.medium),
            fontWeight = FontWeight.Normal
        )
        // The raw boolean is swapped for a localized yes or no string. Calling stringResource
        // inside the branch is valid because this still runs during composition.
        val hasPet = if (userSummary.hasPet) {
            stringResource(id = R.string.transaction_proposal_yes)
        } else {
            stringResource(id = R.string.transaction_proposal_no)
        }

        Text(
            text = hasPet,
            modifier = Modifier
                .padding(horizontal = SpaceSize.medium)
                .padding(bottom = SpaceSize.medium),
            fontWeight = FontWeight.Normal
        )
        Text(
            text = stringResource(id = R.string.transaction_proposal_about),
            modifier = Modifier.padding(horizontal = SpaceSize.medium),
            fontWeight = FontWeight.Normal
        )
        // The about text is shown exactly as given, with no trimming or length limit, so a long
        // entry just makes the column taller.
        Text(
            text = userSummary.about,
            modifier = Modifier
                .padding(horizontal = SpaceSize.medium)
                .padding(bottom = SpaceSize.medium),
            fontWeight = FontWeight.Normal
        )
    }
}
