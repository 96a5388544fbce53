/*
 * Fills in a missing transaction type from the current legacy business id and leaves an existing
 * value unchanged.
 */
package com.project.vivareal.core.ext

import com.project.vivareal.core.enums.TransactionType
import com.project.vivareal.pojos.Lead

fun Lead.assignTransactionType(currentBusinessId: String) {
    if (this.transactionType == null) {
        this.transactionType = TransactionType.getTransactionTypeFromLegacy(currentBusinessId)
    }
}
