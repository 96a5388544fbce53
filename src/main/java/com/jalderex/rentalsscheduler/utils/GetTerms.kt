/*
 * Builds the terms-acceptance sentence as an AnnotatedString, with wording chosen by
 * hasAcceptedTerms; the terms and policy pieces are drawn in the primary color and marked with
 * string annotations tagged "terms" and "policy", so the tag under a character offset can be read
 * back.
 */
package com.jalderex.rentalsscheduler.utils

import android.content.Context
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import com.jalderex.R

/**
 * Must be composable because it reads MaterialTheme.colors during composition.
 */
@Composable
internal fun getTermsText(hasAcceptedTerms: Boolean, context: Context): AnnotatedString {
    val acceptText = if (hasAcceptedTerms) {
        context.getString(R.string.schedule_you_accepted)
    } else {
        context.getString(R.string.schedule_submitting_you_accept)
    }

    return buildAnnotatedString {
        append(acceptText)
        // Each annotation covers only its own styled link text.
        pushStringAnnotation(tag = "terms", annotation = "terms")
        withStyle(style = SpanStyle(color = MaterialTheme.colors.primary)) {
            // The leading space separates the link from acceptText, which is appended with no
            // trailing space.
            append(" " + context.getString(R.string.schedule_terms))
        }
        pop()
        // Spaces on both sides are needed because the policy text is appended without a leading
        // space.
        append(" " + context.getString(R.string.schedule_and) + " ")
        pushStringAnnotation(tag = "policy", annotation = "policy")
        withStyle(style = SpanStyle(color = MaterialTheme.colors.primary)) {
            append(context.getString(R.string.schedule_policy))
        }
        pop()
        append(" " + context.getString(R.string.schedule_years_old) + " ")
    }
}
