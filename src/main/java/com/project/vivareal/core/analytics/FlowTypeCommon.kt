package com.project.vivareal.core.analytics

import com.jalderex.madmetrics.model.consumers.model.FlowType

/**
 * Sale with a development listing yields DEVELOPMENT; it is checked first so it wins over plain
 * SALE. Anything unmatched yields null.
 */
internal fun flowTypeOf(businessType: String?, listingType: String?): FlowType? = when {
    businessType.isSale() && listingType.isDevelopment() -> FlowType.DEVELOPMENT
    businessType.isRental() -> FlowType.RENTAL
    businessType.isSale() -> FlowType.SALE
    else -> null
}
