package com.jalderex.analytics.provider.config.source

/**
 * Product whose tracking hosts ClickStreamSource looks up.
 */
enum class Product {
    /**
     * A new entry needs matching tracking hosts in ClickStreamSource.
     */
    VIVAREAL,
    ZAP,
    CANALPRO,
    PROPLUS
}
