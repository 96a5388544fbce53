package com.project.vivareal.core.enums;

/**
 * Business types of a listing's pricing, each with the id the legacy filters and Property use.
 */
public enum BusinessType {
    /**
     * TransactionType compares against RENTAL's id, so changing it changes leads too.
     */
    SALE("VENTA"),
    RENTAL("RENTA"),
    SALE_RENTAL("VENTA_RENTA");

    public final String businessIdLegacy;

    BusinessType(String businessIdLegacy) {
        this.businessIdLegacy = businessIdLegacy;
    }

    /**
     * The legacy id of the business type with this name; null for a null or unknown name.
     */
    public static String toLegacyBusinessId(String businessType) {
        for (BusinessType type : values()) {
            // Exact, case-sensitive match on the constant name: "rental" gives null.
            if (type.name().equals(businessType)) {
                return type.businessIdLegacy;
            }
        }
        return null;
    }
}
