package com.jalderex.rentalsscheduler.utils

import android.content.Context
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import com.jalderex.R

@Composable
internal fun getTermsText(hasAcceptedTerms: Boolean, context: Context): AnnotatedString {
    val acceptText = if (hasAcceptedTerms) {
        context.getString(R.string.schedule_you_accepted)
    } else {
        context.getString(R.string.schedule_submitting_you_accept)
    }

    return buildAnnotatedString {
        append(acceptText)
        // The "terms" annotation is left open and continues past the styled span, so it also
        // covers the " and " text and nests under the "policy" annotation.
        pushStringAnnotation(tag = "terms", annotation = "terms")
        withStyle(style = SpanStyle(color = MaterialTheme.colors.primary)) {
            append(" " + context.getString(R.string.schedule_terms))
        }
        append(" " + context.getString(R.string.schedule_and) + " ")
        // The "policy" annotation starts inside the still-open "terms" annotation, so that region
        // carries both tags.
        pushStringAnnotation(tag = "policy", annotation = "policy")
        withStyle(style = SpanStyle(color = MaterialTheme.colors.primary)) {
            append(context.getString(R.string.schedule_policy))
        }
        // The final pop closes only the innermost "policy" annotation, which therefore also covers
        // this age text; "terms" stays open to the end of the string.
        append(" " + context.getString(R.string.schedule_years_old) + " ")
        pop()
    }
}
