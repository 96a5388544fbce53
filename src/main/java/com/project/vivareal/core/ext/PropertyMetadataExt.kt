/*
 * Maps a listing's business type string to the metrics BusinessType. Both "RENTAL" and "RENT" give
 * RENTAL, and both "SALE" and "Venda" give SALE. Matching is case-sensitive, and anything else,
 * including null, gives NONE.
 */
package com.project.vivareal.core.ext

import com.jalderex.madmetrics.model.common.BusinessType
import com.project.vivareal.pojos.PropertyMetadata

fun PropertyMetadata.toBusinessType() =
    when (this.businessType) {
        "RENTAL" -> BusinessType.RENTAL
        "RENT" -> BusinessType.RENTAL
        "SALE" -> BusinessType.SALE
        "Venda" -> BusinessType.SALE
        else -> BusinessType.NONE
    }
