package com.jalderex.core.domain.entity.filters

/**
 * Business of a search; [value] is the API value, [urlTranslation] the portal url path segment.
 */
enum class BusinessType(val value: String, val urlTranslation: String) {
    /**
     * The API value and the url segment differ. SALE is sent as "SALE" but written "venda" in
     * urls.
     */
    SALE("SALE", "venda"),
    RENTAL("RENTAL", "aluguel"),
}
