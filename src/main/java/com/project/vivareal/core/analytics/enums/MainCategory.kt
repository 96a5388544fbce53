package com.project.vivareal.core.analytics.enums

/**
 * Main category fields of a screen view; toCategoryCode gives each its code.
 */
enum class MainCategory {
    MAIN_CATEGORY_VALUE,
    MAIN_CATEGORY_ID
}
