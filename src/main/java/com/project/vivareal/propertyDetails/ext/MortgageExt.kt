package com.project.vivareal.propertyDetails.ext

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import com.jalderex.core.domain.entity.mortgage.MortgageRule

/**
 * A null price becomes 0.0, which only matches rules with no lower bound or one at or below zero.
 */
fun Double?.orZero(): Double = this ?: 0.0

/**
 * The first rule whose price range (minValue to maxValue, a missing bound open) holds this price.
 */
fun Double.getMortgageRuleByPrice(rules: List<MortgageRule>): MortgageRule? = rules.firstOrNull { rule ->
    (rule.minValue?.toDoubleOrNull()?.let { this >= it } ?: true) &&
        (rule.maxValue?.toDoubleOrNull()?.let { this <= it } ?: true)
}

/**
 * Calls [onFullyVisible] once, the first time the element is laid out with its whole height
 * inside the window.
 */
fun Modifier.onViewFullyVisible(onFullyVisible: () -> Unit): Modifier = composed {
    // remember keeps the flag across recompositions, so later layout passes never call again. A
    // new composition of the element starts over.
    var reported by remember { mutableStateOf(false) }
    onGloballyPositioned { coordinates ->
        if (!reported && coordinates.size.height > 0 && coordinates.boundsInWindow().height >= coordinates.size.height) {
            reported = true
            onFullyVisible()
        }
    }
}
