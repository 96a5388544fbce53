package com.project.vivareal.core.analytics.enums

/**
 * Business the user is browsing (sale or rent), kept in the system preferences.
 */
enum class BusinessTypeContext {
    SALE,
    RENT
}
