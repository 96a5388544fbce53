/*
 * Converts the rent/sale context to the metrics BusinessType; the when has no else branch, so a
 * new BusinessTypeContext value will not compile here until it is mapped.
 */
package com.project.vivareal.core.ext

import com.jalderex.madmetrics.model.common.BusinessType
import com.project.vivareal.core.analytics.enums.BusinessTypeContext

fun BusinessTypeContext.toBusinessType() = when (this) {
    BusinessTypeContext.RENT -> BusinessType.RENTAL
    BusinessTypeContext.SALE -> BusinessType.SALE
}
