/*
 * Formats a Double as Brazilian real currency with the pt-BR locale, optionally without cents.
 */
package com.jalderex.proposal.ext

import java.text.NumberFormat
import java.util.Locale

fun Double.formatCurrency(shouldHideFractionDigits: Boolean = false): String {
    val formatter = NumberFormat.getCurrencyInstance(Locale("pt", "BR"))
    // With both limits at zero the value is rounded, half-even, to whole units rather than
    // truncated.
    if (shouldHideFractionDigits) {
        formatter.maximumFractionDigits = 0
        formatter.minimumFractionDigits = 0
    }
    //replacing the formatter's default non-breaking spaces with regular spaces
    return formatter.format(this).replace("\u00A0", " ")
}
