/*
 * String helpers for HTML, query strings, publication labels and opening links. The HTML helpers
 * build on each other: fromHtml goes through fromHtmlToSpanned, which parses in legacy mode. The
 * other helpers are independent and do plain text mapping or cleanup.
 */
package com.project.vivareal.core.ext

import android.content.Context
import android.net.Uri
import android.text.Html
import android.text.Spanned
import android.text.SpannedString

import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat

import com.project.vivareal.core.R
import com.project.vivareal.core.model.PublicationType

@Suppress("DEPRECATION")
fun String?.asHtmlLink(url: String) =
        "<a href=\"$url\">$this</a>"

@Suppress("DEPRECATION")
fun String?.fromHtmlToSpanned(): Spanned = if (this != null) {
    Html.fromHtml(this, Html.FROM_HTML_MODE_LEGACY)
} else {
    SpannedString.valueOf("")
}

@Suppress("DEPRECATION")
fun String?.fromHtml() = this?.fromHtmlToSpanned().toString()

fun String?.getQueryParams(): Map<String, String> {
    // Splits pairs on "&" and then on "=", for example "a=1&b=" gives {a=1} because an empty value
    // is skipped. A repeated key keeps its last value, and a null receiver gives an empty map.
    val queryParams = mutableMapOf<String, String>()
    this?.split("&")?.forEach { it ->
        val querySplitted = it.split("=")
        val key = querySplitted.firstOrNull()
        val value = querySplitted.lastOrNull()
        if (key?.isNotEmpty() == true && value?.isNotEmpty() == true && value != null) {
            queryParams[key] = value
        }
    }
    return queryParams
}

fun String?.getUnitTypeOrUnitSubType(): String? {
    // Only the exact string "UnitType_NONE" becomes "ALL"; everything else, including null, is
    // returned unchanged.
    return if (this == "UnitType_NONE") {
        "ALL"
    } else {
        this
    }
}

fun String.launchInCustomTab(context: Context) {
    // Opens the string as a URI in a Custom Tab whose toolbar uses the app's primary color and
    // shows the page title.
    val customTabIntent = CustomTabsIntent.Builder()
            .setToolbarColor(ContextCompat.getColor(context, R.color.material_primary))
            .setShowTitle(true)
            .build()
    customTabIntent.launchUrl(context, Uri.parse(this))
}

fun String?.removeWhiteSpace(): String {
    // The regex matches every whitespace character, so "a b\tc" becomes "abc"; null becomes "".
    return this?.replace("\\s".toRegex(), "").orEmpty()
}

/**
 * Any value that PublicationType.fromValue does not map to one of these five types yields an empty
 * label.
 */
fun String.toExpandedResultsType() = when (PublicationType.fromValue(this)) {
    PublicationType.PREMIUM -> "PREMIUM"
    PublicationType.SUPER_PREMIUM -> "SUPER PREMIUM"
    PublicationType.PREMIERE_1 -> "PREMIERE 1"
    PublicationType.PREMIERE_2 -> "PREMIERE 2"
    PublicationType.PREMIERE_3 -> "PREMIERE 3"
    else -> ""
}
