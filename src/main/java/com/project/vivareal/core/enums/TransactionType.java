package com.project.vivareal.core.enums;

/**
 * Transaction type a lead is sent with, worked out from the legacy business id of the search.
 */
public enum TransactionType {
    SALE,
    RENTAL;

    /**
     * "RENTA" (any case) gives RENTAL; every other id, "VENTA" included, gives SALE.
     */
    public static String getTransactionTypeFromLegacy(String legacyBusinessId) {
        // equalsIgnoreCase takes null, so a null id gives SALE rather than throwing.
        return BusinessType.RENTAL.businessIdLegacy.equalsIgnoreCase(legacyBusinessId)
                ? RENTAL.name() : SALE.name();
    }
}
