/*
 * Null-safe exact matches on a business type string; rental accepts two spellings.
 */
package com.project.vivareal.core.analytics

internal fun String?.isDevelopment(): Boolean = this == "DEVELOPMENT"
internal fun String?.isSale(): Boolean = this == "SALE"
internal fun String?.isRental(): Boolean = this == "RENTAL" || this == "RENT"
